/*
 * Air-conditioner remote commands; each single-letter constant is the button code that the
 * matching turn method selects.
 */
package alnoro.zsmarthome.device.electrical;

public interface IAircon extends IRemoteElectrical{
	
	public final static String ON = "a";
	public final static String OFF = "b";
	public final static String AUTO = "c";
	public final static String COLD = "d";
	public final static String HOT = "e";


	public String turnOn();
	public String turnOff();
	public String turnAuto();
	public String turnCold();	
	public String turnHot();

	
}
