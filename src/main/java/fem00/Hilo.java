/*
 * Runs the magnet's motion on its own thread: the event thread posts a mode through putMsg, and
 * run waits on this object's monitor while the mode is 0. A step itself is taken outside the lock.
 */
package fem00;

/**
 * Moves the magnet by calling MiCanvas.mover. Messages sent with putMsg: 0 stops and waits,
 * 1 takes one step and then waits, 2 steps on and on with a pause between steps.
 */
public class Hilo extends Thread {
	//Referencia a la clase FemApplet00
	FemApplet00 parent;
	//Ultimo mensaje recibido
	int msg = 0;
	//Pausa entre pasos en milisegundos: 200 pasos en unos 4 s
	final long pausa = 20;

	public Hilo(FemApplet00 p) {
		parent = p;
	}

	/**
	 * Called from the event thread and, through mover, from this thread.
	 */
	synchronized void putMsg(int msg) {
		this.msg = msg;
		notifyAll();
	}

	public void run() {
		int orden;
		while (true) {
			synchronized (this) {
				//Espera sin consumir CPU hasta que haya algo que hacer
				while (msg == 0) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// The mode is copied under the lock so that mover and the sleep run unlocked, and
				// putMsg from the event thread never waits on a step in progress.
				orden = msg;
				//Un solo paso
				if (msg == 1) msg = 0;
			}
			parent.canvas.mover();
			// Only mode 2 pauses; a single step in mode 1 leaves msg at 0, so the next pass waits.
			if (orden == 2) {
				try {
					sleep(pausa);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
