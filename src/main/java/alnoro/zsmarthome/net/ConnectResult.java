/*
 * Base callback for one connection attempt: Connecter injects the NetPot, then calls connected()
 * and startReceiver() on success or connectFall() on failure, and subclasses supply the two
 * reactions.
 */
package alnoro.zsmarthome.net;

public abstract class ConnectResult {
	private NetPot netPot;
	private MessageAnalysiser messageAnalysis;
	public ConnectResult(MessageAnalysiser messageAnalysiser) {
		setMessageAnalysis(messageAnalysiser);
	}
	public NetPot getNetPot() {
		return netPot;
	}

	public void setNetPot(NetPot netPot) {
		this.netPot = netPot;
	}
	public MessageAnalysiser getMessageAnalysis() {
		return messageAnalysis;
	}

	public void setMessageAnalysis(MessageAnalysiser messageAnalysis) {
		this.messageAnalysis = messageAnalysis;
	}
	/**
	 * The NetPot must already be set, as Connecter does before calling this.
	 */
	public void startReceiver() {
		getNetPot().startReceiveThread(getMessageAnalysis());
		
	}


	public abstract void connected();

	public abstract void connectFall();
}
