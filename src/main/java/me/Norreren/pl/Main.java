/*
 * Guards logins on the proxy: for each pre-login it fetches, over HTTP, the name an API gives for
 * the connection's UUID and refuses the player when it differs from the sent name. onEnable
 * registers the plugin as its own listener; any lookup error also refuses the login.
 */
package me.Norreren.pl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

public class Main extends Plugin implements Listener {


public void onEnable(){
	System.out.println("Loaded AntiSpoof.");
	getProxy().getPluginManager().registerListener(this, this);
}

public void onDisable(){
	System.out.println("Unloaded AntiSpoof");
}

@EventHandler
public void onPostLogin(PreLoginEvent event){
	try {
		// The UUID is appended to the base URL, which the antispoof.api system property can
		// replace.
		String trueNAME = sendGet(System.getProperty("antispoof.api", "https://minecraft-api.com/api/uuid/pseudo.php?uuid=") + event.getConnection().getUUID());
		if(trueNAME == "failed!"){
			event.setCancelReason(ChatColor.RED + "Invalid Username?");
			event.setCancelled(true);
		}
		else if (!trueNAME.equals(event.getConnection().getName())) {
			event.setCancelReason(ChatColor.RED + "Attempting to Spoof Username.");		
			event.setCancelled(true);
		}
	} catch (Exception e) {
		// Network, timeout or other errors land here, so the player is refused rather than let in
		// unchecked.
		e.printStackTrace();
		event.setCancelReason("Failed to check your UUID");
		event.setCancelled(true);
	}
}

// Returns the first line of the response, or "failed!" if the response is empty.
public static String sendGet(String url) throws Exception {
    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
    con.setRequestMethod("GET");
    // Connect and read each time out after 5000 ms, throwing an exception the caller turns into a
    // refusal.
    con.setConnectTimeout(5000);
    con.setReadTimeout(5000);
    BufferedReader in = new BufferedReader(
            new InputStreamReader(con.getInputStream()));
    String inputLine;
    StringBuffer response = new StringBuffer();
     
    if ((inputLine = in.readLine()) != null) {
        response.append(inputLine);
        in.close();
        return(response.toString());
    }
    in.close();
	return "failed!";
}

}
