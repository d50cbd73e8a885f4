package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * STAND-IN for the phone's SMS device (not part of the game): MicroEmulator opens "sms://..." with
 * this class. send() only prints the address and the text to standard output; it registers
 * nothing. Start the emulator with -Dsms.fail=true to make every send throw an IOException.
 */
public class Connection implements ConnectionImplementation, MessageConnection {

	private String url;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
			throws IOException {
		Connection c = new Connection();
		c.url = name;
		return c;
	}

	public Message newMessage(String type) {
		return newMessage(type, url);
	}

	/** Only text messages: the game sends nothing else. */
	public Message newMessage(String type, String address) {
		return new Text(address);
	}

	public int numberOfSegments(Message msg) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("SMS stand-in: nothing to receive");
	}

	public void send(Message msg) throws IOException {
		String text = ((TextMessage) msg).getPayloadText();
		if (Boolean.getBoolean("sms.fail")) {
			System.out.println("[SMS stand-in] FAILED (sms.fail=true) to " + msg.getAddress() + ": " + text);
			throw new IOException("SMS stand-in set to fail");
		}
		System.out.println("[SMS stand-in] sent to " + msg.getAddress() + ": " + text);
	}

	public void setMessageListener(MessageListener l) {
	}

	public void close() {
	}

	static class Text implements TextMessage {
		private String address;
		private String text;
		private final Date time = new Date();

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String a) {
			address = a;
		}

		public Date getTimestamp() {
			return time;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String t) {
			text = t;
		}
	}
}
