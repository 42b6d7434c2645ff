// Stand-in for the Java Communications API (javax.comm), handing the work on to jSerialComm.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	// Same values as jSerialComm's
	public static final int DATABITS_8=8,
	                        STOPBITS_1=com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT,
	                        PARITY_NONE=com.fazecast.jSerialComm.SerialPort.NO_PARITY;

	private final com.fazecast.jSerialComm.SerialPort port;

	SerialPort(com.fazecast.jSerialComm.SerialPort port)
	{
		this.port=port;
	}

	public OutputStream getOutputStream()
	{
		return port.getOutputStream();
	}

	public InputStream getInputStream()
	{
		return port.getInputStream();
	}

	public void setSerialPortParams(int baudrate,int dataBits,int stopBits,int parity) throws IOException
	{
		// A failure throws IOException here, whereas javax.comm throws
		// UnsupportedCommOperationException.
		if (!port.setComPortParameters(baudrate,dataBits,stopBits,parity)) {
			throw new IOException("Cannot set parameters of port "+port.getSystemPortPath());
		}
	}
}
