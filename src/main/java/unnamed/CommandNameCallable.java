/*
 * Supplies a command's stored command string (getCommandName) as a crash report section value when
 * called.
 */
package unnamed;

import java.util.concurrent.Callable;

class CommandNameCallable implements Callable
{
	final BaseCommand command;
	
	CommandNameCallable(final BaseCommand command) {
		this.command = command;
	}
	
	public String getName() {
		return this.command.getCommandName();
	}
	
	@Override
	public Object call() {
		return this.getName();
	}
}
