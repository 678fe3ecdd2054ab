/*
 * One-shot timer task that ends ContextManager's discovery window and then cancels itself.
 */
package valrilor.internal.discovery;

import java.util.TimerTask;

class UpdateTask
	extends TimerTask {

	ContextManager manager;

	UpdateTask(ContextManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.fireContextChangeEventNow();
		this.cancel();
	}
}
