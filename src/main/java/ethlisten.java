/*
 * Connects over TCP to the host and port given on the command line, reads the incoming stream in
 * chunks of up to 1024 bytes and echoes each chunk to standard output as hex, ASCII or a mix.
 * After display, each byte is checked against a counter cycling 0 to 99. printdata sends each byte
 * to hexwrite, which builds two digits with hexnibble, or to asciiwrite. The loop ends when the
 * peer closes the connection.
 */
import java.io.InputStream;
import java.net.Socket;

public class ethlisten {

	/**
	 * The mode codes select the branch in printdata, and the two thresholds are the inclusive
	 * bounds of the bytes that mixed mode prints as characters.
	 */
	static final int MODE_HEXPRINT=0,
	                 MODE_ASCIIPRINT=1,
	                 MODE_MIXEDPRINT=2,
	                 LOWTHRESHHOLD=32,  // Space is the lowest printable ASCII
	                 HIGHTHRESHHOLD=126;

	public static void printUsage()
	{
		System.out.println("Usage: java ethlisten [OPTIONS] IPADDRESS PORTNUMBER");
		System.out.println("   Connects to IPADDRESS at port PORTNUMBER and reads data.");
		System.out.println("   ");
		System.out.println("   OPTIONS include:");
		System.out.println("      -h      Show output in hex-dot notation");
		System.out.println("      -a      Show output as ASCII characters (default)");
		System.out.println("      -m      Mixed mode output (hex-dot if value is below 20h, above 7Eh");
	}

 public static void main(String argv[]) throws Exception {

		String hostname=null;
		int portnum=-1;
		int mode=MODE_ASCIIPRINT;
		int buffersize=1024;  // Default

		try {
			// Flags may appear anywhere; the first other argument becomes the host, the second the
			// port, and a third aborts. A non-numeric port makes parseInt throw, which lands in
			// the same catch and prints usage.
			for (int x=0; x < argv.length; x++) {
				if (argv[x].equals("-h")) {
					mode=MODE_HEXPRINT;
				} else if (argv[x].equals("-a")) {
					mode=MODE_ASCIIPRINT;
				} else if (argv[x].equals("-m")) {
					mode=MODE_MIXEDPRINT;
				} else if (hostname==null) {
					hostname=argv[x];
				} else if (portnum==-1) {
					portnum=Integer.parseInt(argv[x]);
				} else {
					System.out.println("Don't know what to do with this option: "+argv[x]);
					throw new Exception();
				}
			}
		} catch (Exception e) {
			printUsage();
			return;
		}

		// A port still at -1 means only a host was given.
		if ((hostname==null) || (portnum<1)) {
			printUsage();
			return;
		}

  	Socket s=new Socket(hostname,portnum);
  	InputStream is=s.getInputStream();

		// Create buffer for data transfer
		byte[] buffer=new byte[buffersize];

		// Expect a repeating 0..99 byte sequence and report mismatches
		int cnt=is.read(buffer);
		int ctr=0;
		while (cnt != -1) {
			printdata(buffer,0,cnt,mode);
			// Each chunk is displayed before it is checked, so mismatch messages follow the chunk
			// that caused them.
			for (int x=0; x < cnt; x++) {
				// ctr is never resynced to the received value, so one lost byte makes every later
				// byte report a mismatch.
				if (buffer[x] != ctr) {
					System.out.println("We are off: "+buffer[x]+", "+ctr);
				}
				ctr++;
				// One dot is printed per 100 bytes received, whether they matched or not.
				if (ctr==100) {
					ctr=0;
					System.out.print(".");
				}
			}
			cnt=is.read(buffer);
		}
		System.out.println("\r\n\r\nCONNECTION TERMINATED AT OTHER END");
	}

	static void printdata(byte[] data,int start,int len,int mode)
	{
		byte b;
		for (int x=0; x < len; x++) {
			b=data[start+x];
			switch(mode) {
				case MODE_HEXPRINT:hexwrite(b,true); break;
				case MODE_ASCIIPRINT:asciiwrite(b); break;
				case MODE_MIXEDPRINT:
					// Bytes are signed, so 0x80..0xFF arrive negative and fall below the low
					// threshold; 0xC8 is -56 and prints as (c8), while 0x41 prints as A.
					if ((b < LOWTHRESHHOLD) || (b > HIGHTHRESHHOLD)) {
						hexwrite(b,false);
					} else {
						asciiwrite(b);
					}
					break;
			}
		}
		System.out.flush();
	}

	static void hexnibble(int value)
	{
		switch(value&0xf) {
			case 0: System.out.write('0'); break;
			case 1: System.out.write('1'); break;
			case 2: System.out.write('2'); break;
			case 3: System.out.write('3'); break;
			case 4: System.out.write('4'); break;
			case 5: System.out.write('5'); break;
			case 6: System.out.write('6'); break;
			case 7: System.out.write('7'); break;
			case 8: System.out.write('8'); break;
			case 9: System.out.write('9'); break;
			case 10: System.out.write('a'); break;
			case 11: System.out.write('b'); break;
			case 12: System.out.write('c'); break;
			case 13: System.out.write('d'); break;
			case 14: System.out.write('e'); break;
			case 15: System.out.write('f'); break;
			default: System.out.write('?'); break;
		}
	}

	static void hexwrite(byte value,boolean dot)
	{
		if (!dot) {
			System.out.write('(');
		}
		// For a negative byte the shift sign-extends, but hexnibble keeps only the low four bits:
		// 0xC8 is -56, -56>>4 is -4, and -4&0xf is 12, giving 'c'.
		hexnibble(value>>4);
		hexnibble(value);
		if (!dot) {
			System.out.write(')');
		} else {
			System.out.write('.');
		}
	}

	static void asciiwrite(byte value)
	{
		// The byte is written unchanged, with no character encoding, unlike print.
		System.out.write(value&0xff);
	}
}
