// Stand-in for the Java Communications API (javax.comm), handing the work on to jSerialComm.
package javax.comm;

import java.io.IOException;

public class CommPortIdentifier {

	private final com.fazecast.jSerialComm.SerialPort port;

	private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port)
	{
		this.port=port;
	}

	// A port that doesn't exist throws SerialPortInvalidPortException
	public static CommPortIdentifier getPortIdentifier(String portname)
	{
		return new CommPortIdentifier(com.fazecast.jSerialComm.SerialPort.getCommPort(portname));
	}

	public SerialPort open(String owner,int timeout) throws IOException
	{
		if (!port.openPort()) {
			throw new IOException("Cannot open port "+port.getSystemPortPath());
		}
		return new SerialPort(port);
	}
}
