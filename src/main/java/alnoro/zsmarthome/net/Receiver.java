/*
 * Runs as a thread that reads text from a NetPot's input stream and hands complete messages to a
 * MessageAnalysiser. Each chunk read is appended to a pending string until the analyser's
 * judgeMsgFormate accepts it; the whole string then goes to addMsg and the buffer is reset.
 * Setting an analyser starts it and closes any previous one. The pot must be set before start(),
 * and the loop ends when keepReceive is cleared or a read returns null.
 */
package alnoro.zsmarthome.net;

import java.io.IOException;

public class Receiver extends Thread {
	private NetPot netPot;
	private MessageAnalysiser messageAnalysiser;
	/**
	 * Volatile so another thread can clear it; it is checked only between complete messages, so a
	 * blocked read still has to return first.
	 */
	private volatile boolean keepReceive = true;

	public NetPot getNetPot() {
		return netPot;
	}

	public void setNetPot(NetPot netPot) {
		this.netPot = netPot;
	}

	public Receiver() {
		super();
	}

	public Receiver(NetPot netPot) {
		setNetPot(netPot);
	}

	public Receiver(NetPot netPot, MessageAnalysiser messageAnalysiser) {
		setNetPot(netPot);
		setMessageAnalysiser(messageAnalysiser);
	}

	public MessageAnalysiser getMessageAnalysiser() {
		return messageAnalysiser;
	}

	/**
	 * A null argument is ignored and keeps the current analyser; otherwise the old one is closed
	 * before the new one is started.
	 */
	public void setMessageAnalysiser(MessageAnalysiser messageAnalysiser) {
		if (messageAnalysiser == null)
			return;
		if (this.messageAnalysiser != null)
			this.messageAnalysiser.myClose();
		this.messageAnalysiser = messageAnalysiser;
		this.messageAnalysiser.start();
	}

	public boolean isKeepReceive() {
		return keepReceive;
	}

	public void setKeepReceive(boolean keepReceive) {
		this.keepReceive = keepReceive;
	}

	@Override
	public void run() {
		receiver();
	}

	public void receiver() {
		try {
			String msgData = "";
			String data;
			boolean formatOk = false;
			while (isKeepReceive()) {
				formatOk = false;
				// Without an analyser every chunk counts as a full message, but it is then
				// discarded because addMsg has no target.
				while (!formatOk) {
					data = readIns();
					if (data == null)
						return;
					msgData += data;
					if (getMessageAnalysiser() != null) {
						formatOk = getMessageAnalysiser().judgeMsgFormate(
								msgData);
					} else
						formatOk = true;
				}
				if (getMessageAnalysiser() != null) {
					getMessageAnalysiser().addMsg(msgData);
				}
				msgData = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null on failure, which stops receiver(). An IOException or the end of the stream also
	 * releases the pot.
	 */
	public String readIns() {
		try {
			// At most 2048 bytes per read, decoded with the platform default charset, so a
			// multi-byte character split across reads can be garbled before the pieces are joined.
			byte[] buffer = new byte[2048];
			int len = getNetPot().getIns().read(buffer);
			String data = new String(buffer, 0, len);
			return data;
		} catch (StringIndexOutOfBoundsException ex) {
			// read returned -1: the peer closed the connection
			getNetPot().release();
			ex.printStackTrace();
		} catch (IOException e) {
			getNetPot().release();
			e.printStackTrace();
		}
		return null;
	}
}
