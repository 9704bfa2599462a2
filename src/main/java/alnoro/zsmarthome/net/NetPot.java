/*
 * Represents one TCP endpoint identified by ip and port, holding its socket, line writer, input
 * stream, connection flags and current receive thread. startConnectThread hands the pot to a
 * Connecter thread, which calls setSocket and sets the flags; startReceiveThread then starts a
 * Receiver reading from the same pot, and sendMessage writes lines while connected. equals and
 * hashCode use ip and port only, so collections treat pots with the same address and port as
 * duplicates.
 */
package alnoro.zsmarthome.net;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alnoro.zsmarthome.device.Device;

public class NetPot implements Cloneable, Comparable<NetPot> {
	private String ip;
	private String name;
	private int port;
	private Socket socket;
	private InputStream ins;
	private PrintWriter out;
	private boolean connected;
	/**
	 * Set while a Connecter is running, so startConnectThread can refuse a second attempt.
	 */
	private boolean connecting;
	
	private Receiver receiver;
	public NetPot() {
		this("0.0.0.0", 0);
	}

	public NetPot(String ip, int port) {
		this.ip = ip;
		this.port = port;
		connected = false;
	
	}
	public NetPot(String name, String ip, int port){
		this(ip, port);
		this.name = name;
	}
	public String getIp() {
		if(ip == null || ip.equals("")){
			ip = "0.0.0.0";
		}
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getName() {
		if(name == null){
			name = "";
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
		try {
			// The writer flushes on each println and uses the platform default charset; if a
			// stream cannot be obtained the exception is printed and the previous streams stay.
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
			InputStream ins = socket.getInputStream();
			setIns(ins);
			setOut(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public InputStream getIns() {
		return ins;
	}

	public void setIns(InputStream ins) {
		this.ins = ins;
	}

	public PrintWriter getOut() {
		return out;
	}

	public void setOut(PrintWriter out) {
		this.out = out;
	}
	public boolean isConnected(){
		return connected;
	}
	public void setConnected(boolean connected){
		this.connected = connected;
	}
	public boolean isConnecting(){
		return connecting;
	}
	public void setConnecting(boolean connecting){
		this.connecting = connecting;
	}
	// 发送信息
	public boolean sendMessage(String msg){
		if(msg != null){
			if(isConnected()){
				if(getOut() != null){
					// PrintWriter does not throw on write errors, so true only means the line was
					// handed to the writer.
					getOut().println(msg);
					return true;
				}
			}
			
		}
		return false;
	}
	public boolean sendAskMessage(){
		if(isConnected()){
			if(getOut() != null){
				String order = "$?#" + Device.getVerify("?");
				getOut().println(order);
				return true;
			}
		}
		return false;
	}

	public synchronized void startConnectThread(ConnectResult connectResult){
		
		// Synchronized check-and-set, so overlapping calls start at most one Connecter; Connecter
		// clears the flag after success or an IOException.
		if (isConnecting()) {
			return;
		}
		setConnecting(true);
		Connecter thread = new Connecter(this, connectResult);
		thread.start();
	}
	public void startReceiveThread(){
		// The field is replaced without stopping any earlier receiver, so stopReceive reaches only
		// the newest one.
		receiver = new Receiver(this);
		receiver.setKeepReceive(true);
		receiver.start();
	}
	public void startReceiveThread(MessageAnalysiser messageAnalysiser){
		receiver = new Receiver(this, messageAnalysiser);
		receiver.setKeepReceive(true);
		receiver.start();
	}
	public void stopReceive(){
		if(receiver != null){
			receiver.setKeepReceive(false);
		}
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the clone shares the socket, streams and receiver.
		NetPot netPot = (NetPot) super.clone();

		return netPot;
	}


	@Override
	public int compareTo(NetPot netPot) {
		if (netPot == null) {
			return 1;
		}

		return getIp().compareTo(netPot.getIp());
	}

	@Override
	public int hashCode() {
		return getIp().hashCode() + getPort();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Casts without a type check, so an argument that is not a NetPot throws
		// ClassCastException.
		NetPot netPot = (NetPot) obj;
		if (getIp().equals(netPot.getIp()) == false) {
			return false;
		}
		if (getPort() != netPot.getPort()) {
			return false;
		}
		return true;
	}

	public String toString() {
		return getIp() + ":" + getPort();
	}
	public void release(){
		try {
			if(getIns() != null){
				getIns().close();
			}
			if(getOut() != null){
				getOut().close();
			}
			if(socket != null){
				socket.close();
			}
			// Reached only when every close succeeded; the receiver thread is not stopped here.
			setConnected(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否为合法IP
	 * 
	 * @return 是否为IP格式
	 */
	public static boolean isIp(String host) {
		String regex = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(host);
		return matcher.matches();
	}
	/**
	 * 获取规定域名的IP地址
	 * 
	 * @param host 域名
	 * @return 匹配的IP
	 */
	public static String getInetAddress(String host) {
		// Returns an empty string when lookup fails, which Connecter reports as an unknown host.
		String IPAddress = "";
		InetAddress inetAddress = null;
		try {
			inetAddress = InetAddress.getByName(host);
			IPAddress = inetAddress.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return IPAddress;
	}
}
