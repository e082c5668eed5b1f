package app.net;

// Settings of the game's requests
public class NetConfig
{

  // Milliseconds a request may take
  public static int timeout=0;

  // Requests may be sent
  public static boolean active=false;

}
