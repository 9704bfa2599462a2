package alnoro.zsmarthome.device;

/**
 * 可控制仪表接口<br>
 * 
 * 
 */
public interface ICtrlableDevice extends ICtrlable {
}
