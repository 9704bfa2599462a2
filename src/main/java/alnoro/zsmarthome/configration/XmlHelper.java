/*
 * Holds the element names (NODE_ prefix) and attribute names (ATTR_ prefix) of the home
 * configuration XML, together with its character encoding. The XML reader and writer classes share
 * these names, so a value changed here changes both what is written and what is read back. Files
 * written with an older name would then no longer be found on reading.
 */
package alnoro.zsmarthome.configration;

public class XmlHelper
{
	/**
	 * This is the character encoding for the configuration XML.
	 */
	public static final String ENCODING = "utf-8";
	public static final String NODE_HOME = "home";
	public static final String NODE_DEVICE = "device";
	public static final String NODE_ADDRESS = "address";
	public static final String NODE_CONTROLLER = "controller";
	public static final String NODE_ELECTRICAL = "electrical";
	public static final String NODE_DEFAULT_SECURITY = "defaultSecurity";
	/**
	 * Each customButton element holds an id attribute, a point attribute and the button text as
	 * its content.
	 */
	public static final String NODE_CUSTOM_BUTTON = "customButton";
	/**
	 * A trigger element sits under a device element and holds the triggerAble flag plus the
	 * linkedDevice children.
	 */
	public static final String NODE_TRIGGER = "trigger";
	public static final String NODE_MAX_TRIGGER = "maxTrigger";
	public static final String NODE_MIN_TRIGGER = "minTrigger";
	/**
	 * The text of a linkedDevice element is the action to perform, and its device is named by the
	 * coding attribute.
	 */
	public static final String NODE_LINKED_DEVICE = "linkedDevice";
	public static final String NODE_TEM = "temperature";
	public static final String NODE_HUM = "humidity";
	public static final String NODE_BEAM = "illumination";
	public static final String NODE_HCHO = "formaldehyde";
	public static final String NODE_STRING="string";
	public static final String ATTR_ID = "id";
	public static final String ATTR_CODE = "code";
	public static final String ATTR_NUM = "num";
	/**
	 * For a linkedDevice that points to an electrical, the writer builds this value from the
	 * controller coding, the code, "_" and the num.
	 */
	public static final String ATTR_CODING = "coding";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_ALIAS = "alias";
	/**
	 * The custom-remote writer fills this attribute from the electrical's getState.
	 */
	public static final String ATTR_STATE = "state";
	public static final String ATTR_INDEX = "index";
	public static final String ATTR_ON_KEEP_TIME = "onKeepTime";
	public static final String ATTR_NET = "net";
	public static final String ATTR_NORMAL = "normal";
	public static final String ATTR_CTRL_MODEL = "ctrlModel";
	public static final String ATTR_TYPE = "type";
	/**
	 * The value is two integers joined by a comma, as in "120,45".
	 */
	public static final String ATTR_POINT = "point";
	/**
	 * Readers parse this with Boolean.parseBoolean, so a missing value or any text other than
	 * "true" (in any case) reads as false.
	 */
	public static final String ATTR_TRIGGER_ABLE = "triggerAble";
	public static final String ATTR_VALUE = "value";
	public static final String ATTR_LINK_MAX = "linkMax";
	public static final String ATTR_LINK_MIN = "linkMin";
	public static final String ATTR_ALARM_STYLE="alarmStyle";
	/**
	 * This attribute is only read and written for links to a GuaGuaMouth, and its value must be an
	 * integer.
	 */
	public static final String ATTR_SPEAK_COUNT="speakCount";
	public static final String NODE_MODEL = "model";
	public static final String NODE_SCENE = "scene";
	public static final String NODE_TIMING = "timing";
	public static final String ATTR_TIME = "time";
	public static final String ATTR_WEEK = "week";
	public static final String NODE_SECURITY = "security";
	public static final String NODE_NETS = "nets";
	public static final String NODE_NETPOT = "netPot";
	public static final String ATTR_IP = "ip";
	public static final String ATTR_PORT = "port";
	public static final String NODE_ACTION = "action";
	public static final String NODE_SERVER_ADDRESS = "serverAddress";
	public static final String NODE_SERVER_MSG_PORT = "serverMsgPort";
	public static final String NODE_SERVER_FILE_PORT = "serverFilePort";
	public static final String NODE_SPEECHABLE = "speechAble";
	public static final String NODE_QUERY_INTERVER = "queryInterval";
	public static final String ATTR_PRESSURE_MAX_VALUE = "maxValue";
}
