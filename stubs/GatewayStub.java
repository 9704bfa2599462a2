/*
 * Stand-in for the home gateway (the home's ZigBee coordinator box), a device that is not rebuilt
 * here. It lets the library's networked jobs run on this machine, on 127.0.0.1 only.
 *
 * Start:  java stubs/GatewayStub.java [name=value ...] CODING ...
 *   CODING      a device it pretends to have, e.g. B10001 x10001 y10001 A10001 c10001
 *   udp=10000   port it reads orders on; answers go to 127.0.0.1 port reply=10001
 *   tcp=10002   port a NetPot connects to; answers go back on the same connection
 *   tem=26.03 hum=50 hcho=0.12 lux=300   readings of a compound collector (x...)
 *   raw=200 min=100 max=300              raw, minimum and maximum counts of a pressure device (y...)
 *   panid=1234                           the coordinator's PAN ID until an order sets another
 *
 * It reads frames "$body#xx" (several may come in one packet) and answers in the forms the
 * library's parsers read:
 *   ?                  ->  $!:CODING:CODING:...:#xx
 *   C<coding>:<3|4><n> ->  $I<coding>:7<n><1 for 3, 0 for 4>#xx   (n 0: all electricals, a clear bit is on)
 *   C<coding>:other    ->  $I<coding>:other#xx
 *   Q<x coding>:3:4:5:6, Q<y coding>:8:9:A  ->  the readings asked for, in hex
 *   QA..:4, SA..:4<id> ->  $IA..:4<id>#xx
 * Orders for codings it was not started with get no answer.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayStub {
	static final Charset GBK = Charset.forName("GBK");
	static final Map<String, String> settings = new HashMap<>();
	static final List<String> codings = new ArrayList<>();
	static String panid;

	public static void main(String[] args) throws Exception {
		settings.putAll(Map.of("udp", "10000", "reply", "10001", "tcp", "10002", "tem", "26.03", "hum", "50",
				"hcho", "0.12", "lux", "300", "raw", "200", "min", "100"));
		settings.putAll(Map.of("max", "300", "panid", "1234"));
		for (String arg : args) {
			if (arg.contains("=")) {
				settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else {
				codings.add(arg);
			}
		}
		panid = settings.get("panid");
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		ServerSocket server = new ServerSocket(Integer.parseInt(settings.get("tcp")), 5, loopback);
		Thread tcp = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					new Thread(() -> serveTcp(s)).start();
				} catch (Exception e) {
					return;
				}
			}
		});
		tcp.setDaemon(true);
		tcp.start();
		try (DatagramSocket udp = new DatagramSocket(Integer.parseInt(settings.get("udp")), loopback)) {
			int reply = Integer.parseInt(settings.get("reply"));
			System.out.println("gateway stand-in ready on 127.0.0.1: udp " + settings.get("udp") + ", tcp "
					+ settings.get("tcp") + ", devices " + codings);
			byte[] buffer = new byte[2048];
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				String answers = answerAll(new String(packet.getData(), 0, packet.getLength(), GBK));
				if (!answers.isEmpty()) {
					byte[] out = answers.getBytes(GBK);
					udp.send(new DatagramPacket(out, out.length, loopback, reply));
				}
			}
		}
	}

	static void serveTcp(Socket socket) {
		try (socket; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
			ByteArrayOutputStream pending = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int n;
			while ((n = in.read(buffer)) > 0) {
				pending.write(buffer, 0, n);
				String text = pending.toString(GBK);
				int end = text.lastIndexOf('#');
				if (end < 0 || end + 3 > text.length()) {
					continue;
				}
				pending.reset();
				pending.write(text.substring(end + 3).getBytes(GBK));
				String answers = answerAll(text.substring(0, end + 3));
				if (!answers.isEmpty()) {
					out.write(answers.getBytes(GBK));
					out.flush();
				}
			}
		} catch (Exception e) {
			System.out.println("tcp connection closed: " + e.getMessage());
		}
	}

	/** Answers every complete frame "$body#xx" in the text. */
	static String answerAll(String text) {
		StringBuilder answers = new StringBuilder();
		int start = text.indexOf('$');
		while (start >= 0) {
			int end = text.indexOf('#', start);
			if (end < 0) {
				break;
			}
			String body = text.substring(start + 1, end);
			String answer = answer(body);
			System.out.println("order " + body + (answer == null ? " (no answer)" : " -> " + answer));
			if (answer != null) {
				answers.append(frame(answer));
			}
			start = text.indexOf('$', end);
		}
		return answers.toString();
	}

	static String answer(String body) {
		if (body.equals("?")) {
			return codings.isEmpty() ? null : "!:" + String.join(":", codings) + ":";
		}
		int colon = body.indexOf(':');
		if (body.length() < 2 || colon < 0 || !codings.contains(body.substring(1, colon))) {
			return null;
		}
		char head = body.charAt(0);
		String coding = body.substring(1, colon);
		String order = body.substring(colon + 1);
		if (coding.startsWith("A") && order.startsWith("4")) {
			if (head == 'S') {
				panid = order.substring(1);
			}
			return "I" + coding + ":4" + panid;
		}
		if (head == 'C') {
			if (order.matches("[34][0-9]")) {
				boolean on = order.charAt(0) == '3';
				String num = order.substring(1);
				String value = num.equals("0") ? (on ? "0" : "F") : (on ? "1" : "0");
				return "I" + coding + ":7" + num + value;
			}
			return "I" + coding + ":" + order;
		}
		if (head == 'Q' && (coding.startsWith("x") || coding.startsWith("y"))) {
			StringBuilder readings = new StringBuilder("I" + coding);
			for (String item : order.split(":")) {
				Long value = reading(coding.charAt(0), item);
				if (value != null) {
					readings.append(':').append(item).append(String.format("%04X", value));
				}
			}
			return readings.toString();
		}
		return null;
	}

	/** A reading in the units the library's parsers divide back out. */
	static Long reading(char type, String item) {
		String key = type == 'x' ? Map.of("3", "tem", "4", "hum", "5", "hcho", "6", "lux").get(item)
				: Map.of("8", "raw", "9", "min", "A", "max").get(item);
		if (key == null) {
			return null;
		}
		double value = Double.parseDouble(settings.get(key));
		double scale = key.equals("tem") || key.equals("hum") ? 100 : key.equals("hcho") ? 1 / 0.0012 : 1;
		return Math.round(value * scale);
	}

	/** $body#checksum, the checksum being the low byte of the signed GBK byte sum in two hex digits. */
	static String frame(String body) {
		int sum = 0;
		for (byte b : body.getBytes(GBK)) {
			sum += b;
		}
		return "$" + body + "#" + String.format("%02x", sum & 0xFF);
	}
}
