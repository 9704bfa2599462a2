/*
 * Thread that opens the TCP socket for a NetPot, resolving host names when needed, and reports the
 * outcome through a ConnectResult, which also starts the receiver on success.
 */
package alnoro.zsmarthome.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class Connecter extends Thread {
	private NetPot netPot;
	private ConnectResult connectResult;

	public Connecter(NetPot netPot, ConnectResult connectResult) {
		setNetPot(netPot);
		// The result object gets the same NetPot so that its startReceiver can reach the new
		// socket.
		connectResult.setNetPot(netPot);
		setConnectResult(connectResult);
	}

	public NetPot getNetPot() {
		return netPot;
	}

	public void setNetPot(NetPot netPot) {
		this.netPot = netPot;
	}

	public ConnectResult getConnectResult() {
		return connectResult;
	}

	public void setConnectResult(ConnectResult connectResult) {
		this.connectResult = connectResult;
	}

	@Override
	public void run() {

		connect();
	}

	/**
	 * Runs on the calling thread when called directly; start() runs it on this thread instead.
	 */
	public void connect() {

		getNetPot().setConnecting(true);
		try {
			if (!"".equals(getNetPot().getIp())) {
				// An open connection is released before a new socket replaces it.
				if (getNetPot().isConnected()) {
					getNetPot().release();
				}
				Socket socket;
				if (NetPot.isIp(getNetPot().getIp()) == true) {
					socket = new Socket(getNetPot().getIp(),
							getNetPot().getPort());
					socket.setTcpNoDelay(true);
				} else {
					// Host names are resolved first; a failed lookup yields "" and is reported as
					// a failed connection.
					String ip = NetPot.getInetAddress(getNetPot().getIp());
					if ("".equals(ip)) {
						throw new UnknownHostException(getNetPot().getIp());
					}
					socket = new Socket(ip, getNetPot().getPort());
				}
				// setSocket builds the streams, so it comes before the connected flag and the
				// callbacks that start reading.
				getNetPot().setSocket(socket);
				getNetPot().setConnected(true);
				getNetPot().setConnecting(false);
				getConnectResult().connected();
				getConnectResult().startReceiver();
			}
		} catch (IOException e) {
			// Any IOException, including an unresolved host name, reports failure and clears both
			// flags.
			getConnectResult().connectFall();
			getNetPot().setConnected(false);
			getNetPot().setConnecting(false);
			
		}

		

	}
}
