/*
 * Runs ethlisten.main against a loopback server that sends fixed bytes once and then closes,
 * capturing System.out as a string. The tests cover the mismatch report on a repeating 0 to 99
 * sequence, the usage output for bad arguments, and the -h, -m and default output modes.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ethlistenTest {

	// Serves data once on a loopback port, then closes; returns the port.
	static String serve(byte[] data) throws Exception
	{
		// Port 0 lets the system pick a free port, which is bound to loopback only.
		ServerSocket ss=new ServerSocket(0,1,InetAddress.getLoopbackAddress());
		Thread t=new Thread(() -> {
			try (Socket s=ss.accept()) {
				s.getOutputStream().write(data);
			} catch (Exception e) {
			}
		});
		// Daemon, so a server that is never connected to cannot keep the JVM running.
		t.setDaemon(true);
		t.start();
		return ""+ss.getLocalPort();
	}

	static String run(String... argv) throws Exception
	{
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf,true));
		try {
			ethlisten.main(argv);
		} finally {
			System.setOut(out);
		}
		return buf.toString("ISO-8859-1");
	}

	@Test(timeout=10000)
	public void reportsEachMismatch() throws Exception
	{
		byte[] data=new byte[300];
		for (int x=0; x < data.length; x++) {
			data[x]=(byte)(x%100);
		}
		// Index 150 should hold 150%100 = 50, so exactly one mismatch, reported as 7 and 50, is
		// expected.
		data[150]=7;
		String out=run("127.0.0.1",serve(data));
		assertEquals(1,out.split("We are off").length-1);
		assertTrue(out.contains("We are off: 7, 50"));
		assertTrue(out.contains("CONNECTION TERMINATED AT OTHER END"));
	}

	@Test(timeout=10000)
	public void badArgumentsPrintUsage() throws Exception
	{
		for (String[] argv : new String[][] {{"127.0.0.1"},{"127.0.0.1","abc"},{"127.0.0.1","0"},
		                                     {"127.0.0.1",serve(new byte[1]),"x"}}) {
			String out=run(argv);
			assertTrue(out.contains("Usage: java ethlisten"));
			assertFalse(out.contains("CONNECTION TERMINATED"));
		}
	}

	@Test(timeout=10000)
	public void showsDataInEachMode() throws Exception
	{
		byte[] data={0x41,0x0a,(byte)0xab};
		assertTrue(run("-h","127.0.0.1",serve(data)).contains("41.0a.ab."));
		assertTrue(run("-m","127.0.0.1",serve(data)).contains("A(0a)(ab)"));
		assertTrue(run("127.0.0.1",serve(data)).startsWith("A\n\u00ab"));
	}
}
