// Stand-in for Universal Image Loader's obfuscated Md5FileNameGenerator (com.a.a.a.a.b.c): the served
// UIL 1.9.5 class under the old name.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
