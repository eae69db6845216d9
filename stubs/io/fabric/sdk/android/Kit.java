// Stand-in for Fabric's Kit (crash service: plain stand-in).
package io.fabric.sdk.android;

public abstract class Kit {
}
