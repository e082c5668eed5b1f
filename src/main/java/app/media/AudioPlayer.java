/*
 * Loads each sound resource into an MMAPI WAV player and plays or stops the players by index. A
 * resource that fails to load leaves a null slot and prints connectionErrorText with the file
 * name, so only that sound is skipped. The static enabled flag gates play and vibrationEnabled.
 * disconnect stops and closes every player and drops the array, after which isConnected is false
 * until connect runs again.
 */
package app.media;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// The game's sounds as MMAPI players; without a working player the game stays silent
public class AudioPlayer
{

  public static boolean enabled=false;
  public static String connectionErrorText="";

  private Player[] players=null;


  public void loadSounds(String[] files)
  {
    connect( files );
  }


  public void connect(String[] files)
  {
    players=new Player[files.length];
    for ( int i=0 ; i<files.length ; i++ )
    {
      try
      {
        // Realizing each player as it loads leaves play only the work of rewinding and starting
        // it.
        players[i]=Manager.createPlayer( getClass().getResourceAsStream( files[i] ), "audio/x-wav" );
        players[i].realize();
      }
      catch ( Throwable e )
      {
        players[i]=null;
        System.out.println( connectionErrorText+" "+files[i]+" ("+e.getMessage()+")" );
      }
    }
  }


  public boolean isConnected()
  {
    return players!=null;
  }


  public void disconnect()
  {
    stop();
    if ( players!=null )
    {
      for ( int i=0 ; i<players.length ; i++ )
      {
        if ( players[i]!=null )
        {
          players[i].close();
        }
      }
    }
    players=null;
  }


  public void play(int index,int loops)
  {
    // Nothing plays while sound is off, before connect, after disconnect or for a sound that
    // failed to load.
    if ( ( !enabled )||( players==null )||( players[index]==null ) )
    {
      return;
    }
    try
    {
      // Stopping and rewinding to time 0 first makes a sound that is already playing start again
      // from its beginning.
      players[index].stop();
      players[index].setMediaTime( 0 );
      players[index].setLoopCount( loops );
      players[index].start();
    }
    catch ( Throwable e )
    {
      // no audio device: go on silent
    }
  }


  public void stop()
  {
    if ( players==null )
    {
      return;
    }
    for ( int i=0 ; i<players.length ; i++ )
    {
      try
      {
        if ( players[i]!=null )
        {
          players[i].stop();
        }
      }
      catch ( Throwable e )
      {
      }
    }
  }


  public boolean vibrationEnabled()
  {
    return enabled&&isConnected();
  }


}
