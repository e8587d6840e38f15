package ti.crypto;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Hands module bootstrapping over to native code.
 */
public class CryptoBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		// The native library must already be loaded, or this throws UnsatisfiedLinkError.
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
