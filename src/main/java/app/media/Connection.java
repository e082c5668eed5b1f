package app.media;

import app.net.ResponseHandler;
import game.org.GameContext;

// Sends the game's requests; the reply is the one the game builds itself
public class Connection
{


  /**
   * The request text is not used: the handler's offlineResponse is the reply, and any exception
   * becomes onError(null).
   */
  public void send(String request,final ResponseHandler handler)
  {
    GameContext.startTime=System.currentTimeMillis();
    // the reply arrives after the current frame, as a network reply would
    GameContext.display.callSerially( new Runnable()
    {
      public void run()
      {
        try
        {
          handler.onResponse( handler.offlineResponse() );
        }
        catch ( Exception e )
        {
          handler.onError( null );
        }
      }
    } );
  }


}
