/*
 * Models one text command of the wire protocol. Each field maps to a numeric key written as a
 * key=value line ending in CRLF, and a blank line closes the header. parseLine fills fields one
 * line at a time, encode writes them back in a fixed order, and TypeCodeMap translates between
 * MessageType and its numeric code. Handlers in this package put the payload byte length in field
 * 109, which getBodyString uses to cut the body.
 */
package com.cyviren.android.armisifamily.net;

import android.util.Log;

import org.jboss.netty.buffer.ChannelBuffer;

import com.cyviren.android.armisifamily.util.CharsetConfig;

public final class CommandMessage {
	private MessageType type;
	private String clientId;
	private String token = null;
	private String userName = null;
	private String password = null;
	private String version = null;
	private String machineCode = null;
	private String serverAddress = null;
	private String charset = null;
	private String extra = null;
	private String field110 = null;
	private String rawLine = null;
	/**
	 * Set to 1 by parseLine when a line has no '='.
	 */
	private byte bareFlag;
	/**
	 * Field 111; encode leaves it out while it is zero, so 0 and absent look the same.
	 * ConnectionHandler stores its session id here.
	 */
	private int count = 0;
	private ChannelBuffer body=null;

	public ChannelBuffer getBody() {
		return body;
	}

	public void setBody(ChannelBuffer body) {
		this.body = body;
	}
	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = String.valueOf(clientId);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getCharset() {
		// Falls back to "utf-8" when unset or empty, so callers always get a charset name.
		if(charset==null||charset.isEmpty()) return "utf-8";
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setField110(String field110) {
		this.field110 = field110;
	}

	public String getRawLine() {
		return rawLine;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * parse command messages
	 * 
	 * @param line
	 *            接收到真实的命令数据
	 * */
	public void parseLine(String line) {
		int cmdId;
		// Null or empty lines, such as the blank header terminator, change nothing.
		if (line == null || line.isEmpty()) {
			return;
		}
		int pos = line.indexOf('=');
		// A line without '=' is kept whole as rawLine, replacing any earlier one, and encode
		// writes it first.
		if (pos == -1) {
			bareFlag = 1;
			this.rawLine = line;
			return;
		}
		String cmdField = line.substring(0, pos).trim();
		// Only the first '=' splits, so a value may contain '='. The key is trimmed but the value
		// is not: "109= 12" gives key 109 and value " 12".
		String valField = line.substring(pos + 1);
		try {
			cmdId = Integer.parseInt(cmdField);
		} catch (Exception e) {
			// A non-numeric key becomes 0, which matches no case, so the line is dropped after
			// logging.
			cmdId = 0;
			Log.i("ams","cmd error");
		}
		switch (cmdId) {
		case 100:
			// An unknown code leaves type null.
			type = TypeCodeMap.fromCode(valField);
			break;
		case 101:
			clientId = valField;
			break;
		case 102:
			token = valField;
			break;
		case 103:
			userName = valField;
			break;
		case 104:
			password = valField;
			break;
		case 105:
			version = valField;
			break;
		case 106:
			machineCode = valField;
			break;
		case 107:
			serverAddress = valField;
			break;
		case 108:
			charset = valField;
			break;
		case 109:
			extra = valField;
			break;
		case 110:
			field110 = valField;
			break;
		case 111:
			// An empty value resets count to 0. A non-numeric one, including one with a leading
			// space, throws NumberFormatException out of parseLine because this parse is outside
			// the try.
			if(valField==null||valField.isEmpty()){
				count=0;
			}
			else
				count = Integer.parseInt(valField);
			break;
		}
	}

	@Override
	public String toString() {
		return encode(this);
	}

	/**
	 * assemble the messages about the command of action
	 * 
	 * @param request
	 * @return
	 */
	public String encode(CommandMessage request) {
		// rawLine and type are read from request, all other fields from this object.
		StringBuffer buf = new StringBuffer();
		if (request.rawLine != null) {
			buf.append(request.rawLine).append("\r\n");
		}
		// Type and client id are always written: a null type makes the switch in toCode throw, and
		// a null client id prints as "null".
		buf.append("100=")
				.append(CommandMessage.TypeCodeMap.toCode(request.getType()))
				.append("\r\n");
		buf.append("101=").append(clientId)
				.append("\r\n");
		if (token != null) {
			buf.append("102=").append(token)
					.append("\r\n");
		}
		if (field110 != null) {
			buf.append("110=")
					.append(field110).append("\r\n");
		}
		if (userName != null) {
			buf.append("103=")
					.append(userName).append("\r\n");
		}
		if (password != null) {
			buf.append("104=")
					.append(password).append("\r\n");
		}
		if (version != null) {
			buf.append("105=")
					.append(version).append("\r\n");
		}
		if (machineCode != null) {
			buf.append("106=")
					.append(machineCode).append("\r\n");
		}
		if (serverAddress != null) {
			buf.append("107=")
					.append(serverAddress).append("\r\n");
		}
		if (charset != null) {
			buf.append("108=")
					.append(charset).append("\r\n");
		}
		if (extra != null) {
			buf.append("109=").append(extra)
					.append("\r\n");
		}
		if (count != 0) {
			buf.append("111=").append(count)
					.append("\r\n");
		}
		// The extra CRLF makes the blank line that ends the header; a Connection with client id 5
		// encodes as "100=7\r\n101=5\r\n\r\n".
		buf.append("\r\n");
		return buf.toString();
	}

	public final String getBodyString(){
		// Decodes the first N bytes of the body, where N is the decimal string in extra: extra
		// "12" reads bytes 0 to 11. Whenever body is set, extra must be set and numeric.
		return getBody()!=null?getBody().toString(0, Integer.parseInt(getExtra()),getCharset()==null?CharsetConfig.DEFAULT_CHARSET:CharsetConfig.forName(getCharset())):null;
	}
	
	public static final class TypeCodeMap {

		/**
		 * Returns null for unknown codes and throws on a null code; equalsIgnoreCase on digit
		 * strings acts like equals.
		 */
		public static final MessageType fromCode(String code) {
			MessageType mt = null;
			if (code.equalsIgnoreCase("1")) {
				mt = MessageType.Login;
			} else if (code.equalsIgnoreCase("2")) {
				mt = MessageType.Logout;
			} else if (code.equalsIgnoreCase("3")) {
				mt = MessageType.DownLoad;
			} else if (code.equalsIgnoreCase("4")) {
				mt = MessageType.UpLoad;
			} else if (code.equalsIgnoreCase("7")) {
				mt = MessageType.Connection;
			} else if (code.equalsIgnoreCase("8")) {
				mt = MessageType.GetServData;
			} else if (code.equalsIgnoreCase("10")) {
				mt = MessageType.MsgSession;
			} else if (code.equalsIgnoreCase("20")) {
				mt = MessageType.HandShakeOneRequest;
			} else if(code.equals("50")){
				mt=MessageType.MSG_Conntection;
			}else if(code.equals("51")){
				mt=MessageType.MSG_ReportBusi;
			}else if(code.equals("52")){
				mt=MessageType.MSG_Messages;
			}
			return mt;
		}

		public static final String toCode(MessageType type) {
			String str = null;
			// Each of the eleven MessageType constants has a case, and each code here maps back to
			// the same constant through fromCode.
			switch (type) {
			case Connection:
				str = "7";
				break;
			case Login:
				str = "1";
				break;
			case Logout:
				str = "2";
				break;
			case UpLoad:
				str = "4";
				break;
			case DownLoad:
				str = "3";
				break;
			case GetServData:
				str = "8";
				break;
			case MsgSession:
				str = "10";
				break;
			case HandShakeOneRequest:
				str = "20";
				break;
			case MSG_Conntection:
				str = "50";
				break;
			case MSG_ReportBusi:
				str = "51";
				break;
			case MSG_Messages:
				str = "52";
				break;
			}
			return str;
		}

	}
}
