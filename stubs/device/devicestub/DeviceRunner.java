/*
 * Part of the device stand-in: Robolectric's runner with the ZeroMQ library (JeroMQ) and the
 * server stand-in loaded outside its sandbox. Inside it, Robolectric's paused clock stands in for
 * the library's clock and stalls its timeouts and timers; on a phone the library keeps real time.
 * The tests and the device run use it.
 */
package devicestub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class DeviceRunner extends RobolectricTestRunner {

	public DeviceRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("zmq")
				.doNotAcquirePackage("org.zeromq")
				.doNotAcquirePackage("hmsstub")
				.build();
	}
}
