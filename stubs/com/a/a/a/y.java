// Stand-in for the SDK's shared random source (com.a.a.a.y).
package com.a.a.a;

import java.util.Random;

public class y {
    public static final Random b = new Random();
}
