// Stand-in for the ads SDK, which no registry here serves: the status handed to the listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
