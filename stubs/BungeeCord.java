// Stand-ins for minecraft-api.com and BungeeCord, logging in the players given as name=uuid.
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.logging.Logger;

import com.sun.net.httpserver.HttpServer;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.PluginManager;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class BungeeCord {

public static void main(String[] args) throws Exception {
	HttpServer api = HttpServer.create(new InetSocketAddress(8080), 0);
	api.createContext("/", exchange -> {
		String uuid = exchange.getRequestURI().getQuery().substring(5);
		exchange.sendResponseHeaders(200, 0);
		exchange.getResponseBody().write(Map.of("1", "Notch", "2", "jeb_").getOrDefault(uuid, "").getBytes());
		if (!uuid.equals("0")) exchange.close();
	});
	api.start();
	ProxyServer proxy = mock(ProxyServer.class);
	when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
	PluginManager plugins = new PluginManager(proxy);
	when(proxy.getPluginManager()).thenReturn(plugins);
	ProxyServer.setInstance(proxy);
	plugins.detectPlugins(new File("target"));
	plugins.loadPlugins();
	plugins.enablePlugins();
	for (String player : args) {
		String[] login = player.split("=");
		PendingConnection connection = mock(PendingConnection.class);
		when(connection.getName()).thenReturn(login[0]);
		when(connection.getUUID()).thenReturn(login[1]);
		// The callback only prints each player's result, whereas BungeeCord itself disconnects a
		// connection whose pre-login event ends cancelled, showing the cancel reason.
		plugins.callEvent(new PreLoginEvent(connection, (event, error) -> System.out.println(login[0] + ": " + (event.isCancelled() ? event.getCancelReason() : "joined"))));
	}
	plugins.getPlugins().forEach(plugin -> plugin.onDisable());
	api.stop(0);
}

}
