// Stand-in for the Bukkit API's handler list; the stand-in plugin manager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
