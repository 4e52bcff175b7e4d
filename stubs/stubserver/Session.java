// Part of the backend stand-in (see StubServer): the state of one client connection.
package stubserver;

public class Session {
	/** The user logged in on this connection, 0 for none. */
	public volatile long userId;
}
