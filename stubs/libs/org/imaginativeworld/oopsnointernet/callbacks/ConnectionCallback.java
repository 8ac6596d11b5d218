// Stand-in for the oopsnointernet library's ConnectionCallback (no registry serves the library);
// written from the app's calls.
package org.imaginativeworld.oopsnointernet.callbacks;

public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
