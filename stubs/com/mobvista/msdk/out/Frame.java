// Stand-in for the Mobvista ad SDK (an ad service, not served here): a frame of ads, never loaded.
package com.mobvista.msdk.out;

public class Frame {
}
