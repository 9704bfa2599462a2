package alnoro.zsmarthome.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NetHelper {
	/**
	 * Listener for socket events; every call site checks it for null first.
	 */
	public interface INetPushHelper {
		void create();

		void send(String msg);
		void closed();
		void error(String msg);
	}
	private INetPushHelper netPushHelper;
	private String host = "255.255.255.255";
	private int port = 10000;
	/**
	 * Created eagerly when the class loads, so the constructor runs once, before getIns can return
	 * the instance for a listener to be set.
	 */
	private static NetHelper NET_HELPER = new NetHelper();
	private DatagramSocket dSocket;
	private InetAddress inetAdds;
	private NetHelper() {
		// 尝试创建socket

		try {
			// On failure the affected field stays null; send then reports "socket is null" for a
			// missing socket, and getInetAdds retries resolution.
			inetAdds = InetAddress.getByName(host);
			dSocket = new DatagramSocket();
			if(netPushHelper != null){
				netPushHelper.create();
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			if(netPushHelper != null){
				netPushHelper.error(e.getMessage());
			}
		} catch (SocketException e) {
			e.printStackTrace();
			if(netPushHelper != null){
				netPushHelper.error(e.getMessage());
			}
		}
	}

	public static NetHelper getIns() {
		return NET_HELPER;
	}

	public DatagramSocket getdSocket() {
		return dSocket;
	}

	public void setdSocket(DatagramSocket dSocket) {
		this.dSocket = dSocket;
	}

	public String getHost() {
		if (host == null) {
			host = "255.255.255.255";
		}
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public InetAddress getInetAdds() {
		// The host is resolved only while this field is null, so setHost alone does not change an
		// address already resolved; setInetAdds(null) makes the next call resolve the new host.
		if (inetAdds == null) {
			try {
				inetAdds = InetAddress.getByName(host);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				if(netPushHelper != null){
					netPushHelper.error(e.getMessage());
				}
			}
		}
		return inetAdds;
	}

	public void setInetAdds(InetAddress inetAdds) {
		this.inetAdds = inetAdds;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	public INetPushHelper getNetPushHelper() {
		return netPushHelper;
	}

	public void setNetPushHelper(INetPushHelper netPushHelper) {
		this.netPushHelper = netPushHelper;
	}

	/**
	 * Synchronized so concurrent callers use the socket one packet at a time; IO failures go to
	 * the listener instead of being thrown.
	 */
	public synchronized  void send(String message) {
		try {
			if (getdSocket() != null) {
				DatagramPacket dp = new DatagramPacket(message.getBytes("GBK"),
						message.getBytes("GBK").length, getInetAdds(), getPort());
				getdSocket().send(dp);
				if(netPushHelper != null){
					netPushHelper.send(message);
				}
			} else {
				if(netPushHelper != null){
					netPushHelper.error("socket is null");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if(netPushHelper != null){
				netPushHelper.error(e.getMessage());
			}
		}
	}
	/**
	 * The field keeps the closed socket, so later sends fail with an IOException that is reported
	 * as an error.
	 */
	public void close(){
		if(getdSocket() != null){
			getdSocket().close();
		}
		if(netPushHelper != null){
			netPushHelper.closed();
		}
	}
}
