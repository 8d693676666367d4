/*
 * Declares the PacketListeners class, which has no fields or methods.
 */
package com.Zennomex.Withers.Core;

public class PacketListeners {

}
