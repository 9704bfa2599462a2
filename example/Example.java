/*
 * The library's one short example: what an app does, printed as it happens. Run it with
 * example/run.sh, which starts the gateway stand-in on 127.0.0.1 first.
 */
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import alnoro.zsmarthome.FileHelper;
import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.User;
import alnoro.zsmarthome.configration.DefaultConfigXmlWriter;
import alnoro.zsmarthome.device.Controller;
import alnoro.zsmarthome.device.Coordinator;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.SendMessageRun;
import alnoro.zsmarthome.device.SendResult;
import alnoro.zsmarthome.device.StudyRemote;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;
import alnoro.zsmarthome.device.electrical.ElectricalCodes;
import alnoro.zsmarthome.net.MessageAnalysiser;
import alnoro.zsmarthome.net.NetHelper;
import alnoro.zsmarthome.net.RecT;
import alnoro.zsmarthome.net.SearchDeviceResult;
import alnoro.zsmarthome.net.SendOrderHelper;

public class Example {
	public static void main(String[] args) throws Exception {
		// Every file written below lands in a fresh temporary directory, which the final listing
		// prints; the assignment comes before any path is asked for.
		FileHelper.ROOT_PATH = Files.createTempDirectory("zsmarthome").toString();
		System.out.println("files in " + FileHelper.ROOT_PATH);
		// The default name tables are written to disk and then read back into the shared
		// DefaultConfig, so the names printed for found devices and the added lamp come from them.
		DefaultConfigXmlWriter.writeDefautlConfigXml(FileHelper.getDefaultXmlPath());
		FileHelper.getDefaultConfig();
		// Both the host string and the resolved address point at the loopback interface, where the
		// gateway is expected to listen.
		NetHelper.getIns().setHost("127.0.0.1");
		NetHelper.getIns().setInetAdds(InetAddress.getByName("127.0.0.1"));
		SendMessageRun.sleepTime = 500;

		User user = new User();
		HomeMaster home = user.getHomeMaster();
		// The analyser prints each device's feedback and ignores heartbeats, state messages and
		// end-of-message callbacks.
		RecT rec = new RecT(new MessageAnalysiser(user) {
			public void heartbeat(String msg) {
			}

			public void climateDeviceFeedback(ClimateDevice device, String msg) {
				System.out.println("feedback " + msg);
			}

			public void alarmDeviceFeedback(AlarmDevice device, String msg) {
				System.out.println("feedback " + msg);
			}

			public void simpleDeviceFeedback(Device device, String msg) {
				System.out.println("feedback " + msg);
			}

			public void coordinatorFeedback(Coordinator device, String msg) {
				System.out.println("feedback " + msg);
			}

			public void studyRemoteFeedback(StudyRemote device, String msg) {
				System.out.println("feedback " + msg);
			}

			public void allMessageEnd() {
			}

			public void singleMessageEnd(Device device, String msg) {
			}

			public void stateFeedback(String msg) {
			}
		});
		// The receiver is started before any order is sent, so answers to the search have
		// somewhere to go.
		rec.start();

		System.out.println("searching the gateway for 10 seconds ...");
		// Callbacks arrive on other threads; each adds one line here, and main polls with a
		// timeout, printing null when nothing came.
		BlockingQueue<String> done = new LinkedBlockingQueue<>();
		SendOrderHelper.getInstance().sendAskOrder(user, new SearchDeviceResult() {
			public void unSearched() {
				done.add("nothing answered");
			}

			public void updateUI() {
				done.add("search over");
			}
		});
		// Fifteen seconds leaves room beyond the ten-second search before giving up.
		System.out.println(done.poll(15, TimeUnit.SECONDS));
		for (Device device : home.getHouseKeeper().getListDevice()) {
			System.out.println("found " + device.getCoding() + " " + device.getName());
		}

		// If the search found no Controller, orElseThrow ends the example with
		// NoSuchElementException.
		Controller ctrl = (Controller) home.getHouseKeeper().getListDevice().stream()
				.filter(d -> d instanceof Controller).findFirst().orElseThrow();
		// The lamp is named and numbered for this controller, then filed both in the controller
		// and in the home, so later lookups by coding and by text can find it.
		Electrical lamp = ElectricalAssistent.getElectrical(user, ctrl, ElectricalCodes.LAMP);
		ctrl.add(lamp);
		home.addDevice(lamp);
		System.out.println("added " + lamp.getName() + " to " + ctrl.getName() + ", state " + lamp.getState());

		SendResult result = new SendResult() {
			public void sendStart() {
			}

			public void sendOk(Device device) {
				done.add("reply for " + device.getName() + ", state " + device.getState());
			}

			public void sendFail(Device device) {
				done.add("no reply for " + device.getName());
			}
		};
		// turnOn returns the order it prepared, printed here; sendMessage then sends it and
		// reports through result.
		System.out.println("send " + lamp.turnOn());
		lamp.sendMessage(true, result);
		System.out.println(done.poll(10, TimeUnit.SECONDS));
		// Waiting until the send is over keeps the next order from starting while the first is
		// still in flight.
		while (lamp.isSending()) {
			Thread.sleep(50);
		}

		// analysisText sets the matched device's order and returns that device, so the following
		// send carries the off order.
		Object answer = user.analysisText("把灯关闭");
		System.out.println("text command 把灯关闭 -> " + ((Device) answer).getName() + ", order " + lamp.getOrder());
		lamp.sendMessage(true, result);
		System.out.println(done.poll(10, TimeUnit.SECONDS));

		FileHelper.saveDeviceXml(home);
		FileHelper.saveLinkageMasterXml(user.getLinkageMaster());
		FileHelper.saveSecurityXml(user.getSecurityConfig());
		FileHelper.saveSystemConfigXml(user.getSystemConfig());
		System.out.println("saved " + String.join(" ", new java.io.File(FileHelper.ROOT_PATH).list()));
		// Closing the receiver and then exiting ends any threads still running.
		rec.closeThread();
		System.exit(0);
	}
}
