/*
 * Runnable that sends one text message and reports the outcome through one of two Action
 * callbacks. GameMidlet.sendSms builds it and runs it on a new thread.
 */
package game;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import unnamed.Action;

public final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final Action onSent;
	private final Action onFailed;

	SmsSender(String phone, String content, Action successCallback, Action errorCallback) {
		this.address = phone;
		this.text = content;
		this.onSent = successCallback;
		this.onFailed = errorCallback;
	}

	public final void run() {
		MessageConnection connection = null;
		try {
			// The phone value serves both as the connection string given to Connector.open and as
			// the message address.
			connection = (MessageConnection) Connector.open(this.address);
			TextMessage message = (TextMessage) connection.newMessage("text");
			message.setAddress(this.address);
			message.setPayloadText(this.text);
			connection.send(message);
			// onSent runs only after send returns; an exception at any earlier step goes to
			// onFailed instead.
			this.onSent.execute();
		} catch (Exception e) {
			this.onFailed.execute();
		} finally {
			// The connection is closed however the send ended, and a failure to close is ignored.
			try {
				if (connection != null)
					connection.close();
			} catch (Exception e) {
			}
		}
	}
}
