// Stand-in for the SDK's shared random source.
package com.a.a.a;

import java.util.Random;

public class SharedRandom {
    public static final Random RANDOM = new Random();
}
