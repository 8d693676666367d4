// Stand-in for ProtocolLib: which way the packets a listener takes go.
package com.comphenix.protocol.events;

public enum ConnectionSide {
	SERVER_SIDE, CLIENT_SIDE
}
