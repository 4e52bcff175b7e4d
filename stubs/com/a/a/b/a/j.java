// Stands in for the image loader's view scale type (short name com.a.a.b.a.j).
package com.a.a.b.a;

public enum j {
	FIT_INSIDE, CROP
}
