/*
 * MIDlet entry point that builds the Engine and publishes itself in instance, then passes pause
 * and destroy events to the Engine's static flags and save call.
 */
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet
{
	public static Main 		instance;
	private Engine  		engine;
	/**
	 * Stays false after the first pause, so every later pause sets Engine.handleEvent.
	 */
	boolean firstTimeInPause=true;

	public Main()
	{
	   instance = this; //save a static reference of ourselves.

	   // Initialize engine
		
	   engine = new Engine(this);	// ...and then give engine a reference to us.
	}
	
   
	protected void startApp() 
	{ 
		
	}

	// The first pause is ignored; later ones flag an event for the engine
	protected void pauseApp() 
	{

		if(!firstTimeInPause){
			if ( engine != null )
			{
				Engine.handleEvent = true;
			}
		}else{
			firstTimeInPause=false;
		}
	}

	// Save state and stop the engine unless it was already saved
	protected void destroyApp(boolean unconditional) 
	{
		if (!Engine.saveRMSBeforeGMG){
			Engine.saveRMS(0);	
			Engine.running = false;
		}
	}
}
