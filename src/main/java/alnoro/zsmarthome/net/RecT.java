/*
 * Listens for UDP datagrams on port 10001, joining successive datagrams into one text until the
 * analyser's judgeMsgFormate accepts it, then queueing that text with the analyser through addMsg.
 * The thread owns its MessageAnalysiser: it starts it on construction or replacement and stops it
 * in closeThread.
 */
package alnoro.zsmarthome.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class RecT extends Thread {
	private volatile boolean keep = true;
	private int recivePort = 10001;    //接收端口号
	private DatagramSocket dSocket;  
	private MessageAnalysiser messageAnalysiser;

	public RecT(MessageAnalysiser messageAnalysiser) {
		if (messageAnalysiser != null) {
			this.messageAnalysiser = messageAnalysiser;
			this.messageAnalysiser.start();
		}

		try {
			// If binding fails dSocket stays null and run returns at once.
			dSocket = new DatagramSocket(recivePort);
			dSocket.setSoTimeout(15000);//接收超时15秒
		} catch (SocketException e) {
			e.printStackTrace();
		}

	}

	public boolean isKeep() {
		return keep;
	}

	public void setKeep(boolean keep) {
		this.keep = keep;
	}

	public int getRecivePort() {
		return recivePort;
	}

	public void setRecivePort(int recivePort) {
		// Only used when getdSocket creates a socket; run uses the socket bound in the
		// constructor.
		this.recivePort = recivePort;
	}

	public DatagramSocket getdSocket() {
		if (dSocket == null) {
			try {
				dSocket = new DatagramSocket(recivePort);
				dSocket.setSoTimeout(15000);
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return dSocket;
	}

	public void setdSocket(DatagramSocket dSocket) {
		this.dSocket = dSocket;
	}

	

	public MessageAnalysiser getMessageAnalysiser() {
		return messageAnalysiser;
	}

	public void setMessageAnalysiser(MessageAnalysiser messageAnalysiser) {
		if (messageAnalysiser == null) {
			return;
		}

		if (this.messageAnalysiser != null) {
			this.messageAnalysiser.myClose();
		}
		this.messageAnalysiser = messageAnalysiser;

		try {
			// A thread can be started only once, so an analyser that is already running prints
			// IllegalThreadStateException but is still stored.
			this.messageAnalysiser.start();
		} catch (IllegalThreadStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
			StringBuilder sb = new StringBuilder();
			byte[] data = new byte[1024]; // 缓冲区
			DatagramPacket packet = new DatagramPacket(data, data.length);
			String recM = "";
			// 构造时未能打开端口则不接收
			if (dSocket == null) {
				return;
			}
			while (keep) {
				try {
				
					boolean formatOk = false;
					while (!formatOk) {
						if(data == null){
							data = new byte[1024]; 
						}
						if(packet == null){
							packet = new DatagramPacket(data, data.length);
						}
						
						//接收超时时继续监听
						try {
							// Timeouts every 15 seconds just keep waiting; keep is checked only
							// after a full message, and closing the socket in closeThread makes
							// receive throw so the outer loop can exit.
							dSocket.receive(packet);
						} catch (SocketTimeoutException e1) {
							continue;
						}
						
						
						// 缓冲区内的数据转换为String
						recM = new String(packet.getData(), 0, packet.getLength());
						sb.append(recM);
						// Without an analyser every datagram counts as complete and is discarded.
						if (getMessageAnalysiser() == null) {
							formatOk = true;
						} else {
							formatOk = getMessageAnalysiser().judgeMsgFormate(sb.toString());
							
							// 限制长度，处理异常
							if (!formatOk && sb.length() > 1500) {
								// Text longer than 1500 characters without a valid end is still
								// handed to the analyser, then the buffer is cleared.
								break;
							}
						}
					}

					if (getMessageAnalysiser() != null) {
						getMessageAnalysiser().addMsg(sb.toString());
					}
					sb.setLength(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

	}

	public void closeThread() {
		setKeep(false);
		interrupt();
		if (messageAnalysiser != null) {
			messageAnalysiser.myClose();
		}
		if (dSocket != null) {
			dSocket.close();
			dSocket = null;
		}
	}
}
