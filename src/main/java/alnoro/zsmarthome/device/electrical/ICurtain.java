/*
 * Curtain remote button codes as two-digit strings, plus a stop command.
 */
package alnoro.zsmarthome.device.electrical;

public interface ICurtain extends IRemoteElectrical{
	
	public final static String ON = "01";
	public final static String OFF = "02";
	public final static String STOP = "03";


	public String turnStop();
	
}
