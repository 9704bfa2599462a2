/*
 * Holds the server host and the message and file port numbers as public fields.
 */
package alnoro.zsmarthome;

public class ServerConfig {
	/**服务器IP**/
	public String SERVER_IP = "smarthome-server.example";
	/**服务器消息端口**/
	public int SERVER_MSG_PORT = 4045;
	/**服务器文件端口**/
	public int SERVER_FILE_PORT = 4046;
}
