/*
 * Opens the serial port named by the first argument and writes the bytes 0 to 99 to it endlessly,
 * 100 at a time with a 10 ms pause, reporting each write.
 */
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

public class serwrite {

 public static void main(String argv[]) throws Exception {

		String portname=argv[0];
		byte[] line=new byte[2048];

		for (int x=0; x < 2048; x++) {
			line[x]=(byte)x;
		}

    CommPortIdentifier com=CommPortIdentifier.getPortIdentifier(portname);

    // A missing or non-numeric second argument falls back to 115200 baud.
    int baudrate=115200;
    try {
			baudrate=Integer.parseInt(argv[1]);
    } catch (Exception e) {
    	baudrate=115200;
    }

    // OPEN SERIAL PORT
    SerialPort ser=(SerialPort)com.open("Listener app",2000);
    OutputStream os=ser.getOutputStream();
    ser.getInputStream();

		// Set speed
  	ser.setSerialPortParams(baudrate,SerialPort.DATABITS_8,SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);

		System.out.println("Writing to "+portname);

		while (true) {
			// Only the first 100 bytes of the table are sent, so the stream repeats 0..99.
			os.write(line,0,100);
			System.out.println("100 bytes written");
			Thread.sleep(10);
		}
	}
}
