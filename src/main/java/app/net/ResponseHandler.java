package app.net;

// Receives the reply to a request
public interface ResponseHandler
{


  public void onResponse( String response );


  /**
   * Called with null when the offline reply or its handling throws.
   */
  public void onError( String text );


  // The reply built on the phone when no server answers
  public String offlineResponse();


}
