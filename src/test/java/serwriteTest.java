/*
 * Checks that serwrite.main, writing to one end of a socat pseudo-terminal pair with the "fast"
 * argument, sends bytes 0 to 99 twice, read back from the other end.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

public class serwriteTest {

	@Test(timeout=20000)
	public void writesTheSequence() throws Exception
	{
		File dir=Files.createTempDirectory("serwrite").toFile();
		File a=new File(dir,"a"), b=new File(dir,"b");
		Process socat=new ProcessBuilder("socat","pty,raw,echo=0,link="+a,"pty,raw,echo=0,link="+b).start();
		try {
			// socat creates the link names once the pair is up.
			while (!a.exists() || !b.exists()) {
				Thread.sleep(50);
			}
			Thread t=new Thread(() -> {
				try {
					serwrite.main(new String[] {a.getPath(),"fast"});
				} catch (Exception e) {
				}
			});
			t.setDaemon(true);
			t.start();
			byte[] data=new byte[200];
			try (InputStream is=new FileInputStream(b)) {
				for (int n=0; n < data.length; ) {
					// read may return fewer bytes than asked for, so the loop runs until all 200
					// have arrived.
					n+=is.read(data,n,data.length-n);
				}
			}
			for (int x=0; x < data.length; x++) {
				assertEquals(x%100,data[x]);
			}
		} finally {
			socat.destroy();
		}
	}
}
