/*
 * Declares two groups of public static lookup data and no behaviour: 423 int constants named ATTR_
 * with values from 0 to 73, and 143 int arrays named STYLEABLE_ that hold large integer values. No
 * member refers to another, so each field can be read on its own. The ATTR fields are compile-time
 * constants, and the compiler copies their values into each class that uses them. The arrays are
 * built once, when AttributeIds is initialized, and then shared by every reader. Values repeat
 * freely, both among the ATTR constants and across the arrays, so neither a value nor a position
 * identifies a single field.
 */
package app.resources.ids;

/**
 * No constructor is written, so the compiler supplies a default one, and abstract only stops new
 * AttributeIds() from compiling. Every member is static, so no instance is needed: callers use the
 * class name, as in AttributeIds.ATTR_53, which yields 73. A subclass would inherit these same
 * static fields, not copies, so reading them through it gives the identical values and the
 * identical array objects.
 */
public abstract class AttributeIds {
    /**
     * Declarations follow the string order of their names, not numeric order. So ATTR_1 is
     * followed by ATTR_10 and ATTR_100, and ATTR_2 turns up only after ATTR_199. This order has no
     * effect on values, because each initializer is a plain literal that depends on no other
     * field. The suffix does not predict the value either: ATTR_1 and ATTR_100 are both 6.
     */
    public static final int ATTR_1 = 6;
    /**
     * Zero is shared by many constants, among them ATTR_104, ATTR_114, ATTR_138 and ATTR_146, so
     * an int holding 0 cannot tell which of them was meant. For the same reason, two of these
     * names used as case labels in one switch fail to compile with a duplicate label error,
     * because the language compares the values, not the names.
     */
    public static final int ATTR_10 = 0;
    /**
     * Each ATTR field is static final with a literal initializer, which makes it a constant
     * variable: the compiler writes its value, here 6, straight into any class that reads it.
     * Changing a literal therefore reaches callers only after they are recompiled. Reading an ATTR
     * field also does not trigger initialization of AttributeIds, so it does not cause the
     * STYLEABLE arrays to be allocated.
     */
    public static final int ATTR_100 = 6;
    public static final int ATTR_101 = 18;
    public static final int ATTR_102 = 41;
    public static final int ATTR_103 = 3;
    public static final int ATTR_104 = 0;
    public static final int ATTR_105 = 1;
    public static final int ATTR_106 = 5;
    public static final int ATTR_107 = 17;
    public static final int ATTR_108 = 25;
    public static final int ATTR_109 = 7;
    /**
     * ATTR_11 comes after ATTR_109 because names are compared character by character, and the '1'
     * after ATTR_1 sorts after the '0' of every ATTR_10x name. Moving declarations into numeric
     * order would change nothing at run time, only where a reader finds them.
     */
    public static final int ATTR_11 = 5;
    public static final int ATTR_110 = 19;
    public static final int ATTR_111 = 4;
    public static final int ATTR_112 = 1;
    public static final int ATTR_113 = 2;
    public static final int ATTR_114 = 0;
    public static final int ATTR_115 = 6;
    public static final int ATTR_116 = 18;
    public static final int ATTR_117 = 26;
    public static final int ATTR_118 = 8;
    public static final int ATTR_119 = 20;
    public static final int ATTR_12 = 6;
    public static final int ATTR_120 = 5;
    public static final int ATTR_121 = 2;
    public static final int ATTR_122 = 3;
    public static final int ATTR_123 = 1;
    public static final int ATTR_124 = 9;
    public static final int ATTR_125 = 19;
    public static final int ATTR_126 = 27;
    public static final int ATTR_127 = 9;
    public static final int ATTR_128 = 21;
    public static final int ATTR_129 = 6;
    public static final int ATTR_13 = 14;
    public static final int ATTR_130 = 3;
    public static final int ATTR_131 = 4;
    public static final int ATTR_132 = 2;
    public static final int ATTR_133 = 10;
    public static final int ATTR_134 = 20;
    public static final int ATTR_135 = 28;
    public static final int ATTR_136 = 10;
    public static final int ATTR_137 = 23;
    public static final int ATTR_138 = 0;
    public static final int ATTR_139 = 4;
    /**
     * The largest values sit on names with small suffixes: ATTR_6 is 67, ATTR_14 is 68, ATTR_22 is
     * 69, and so on up to ATTR_53 at 73, while ATTR_423 is 66. Neither the suffix nor a
     * neighbouring declaration predicts a value, so each one must be looked up by name rather than
     * inferred.
     */
    public static final int ATTR_14 = 68;
    public static final int ATTR_140 = 5;
    public static final int ATTR_141 = 3;
    public static final int ATTR_142 = 21;
    public static final int ATTR_143 = 29;
    public static final int ATTR_144 = 11;
    public static final int ATTR_145 = 1;
    public static final int ATTR_146 = 0;
    public static final int ATTR_147 = 6;
    public static final int ATTR_148 = 4;
    public static final int ATTR_149 = 2;
    public static final int ATTR_15 = 8;
    public static final int ATTR_150 = 22;
    public static final int ATTR_151 = 30;
    public static final int ATTR_152 = 12;
    public static final int ATTR_153 = 1;
    public static final int ATTR_154 = 7;
    public static final int ATTR_155 = 3;
    public static final int ATTR_156 = 23;
    public static final int ATTR_157 = 31;
    public static final int ATTR_158 = 13;
    public static final int ATTR_159 = 0;
    public static final int ATTR_16 = 30;
    public static final int ATTR_160 = 0;
    public static final int ATTR_161 = 8;
    public static final int ATTR_162 = 4;
    public static final int ATTR_163 = 24;
    public static final int ATTR_164 = 32;
    public static final int ATTR_165 = 14;
    public static final int ATTR_166 = 3;
    public static final int ATTR_167 = 1;
    public static final int ATTR_168 = 0;
    public static final int ATTR_169 = 1;
    public static final int ATTR_17 = 2;
    public static final int ATTR_170 = 9;
    public static final int ATTR_171 = 5;
    public static final int ATTR_172 = 25;
    public static final int ATTR_173 = 33;
    public static final int ATTR_174 = 15;
    public static final int ATTR_175 = 2;
    public static final int ATTR_176 = 1;
    public static final int ATTR_177 = 2;
    public static final int ATTR_178 = 6;
    public static final int ATTR_179 = 26;
    public static final int ATTR_18 = 1;
    public static final int ATTR_180 = 34;
    public static final int ATTR_181 = 16;
    public static final int ATTR_182 = 0;
    public static final int ATTR_183 = 2;
    public static final int ATTR_184 = 3;
    public static final int ATTR_185 = 0;
    public static final int ATTR_186 = 35;
    public static final int ATTR_187 = 17;
    public static final int ATTR_188 = 0;
    public static final int ATTR_189 = 3;
    public static final int ATTR_19 = 6;
    public static final int ATTR_190 = 4;
    public static final int ATTR_191 = 1;
    public static final int ATTR_192 = 0;
    public static final int ATTR_193 = 36;
    public static final int ATTR_194 = 18;
    public static final int ATTR_195 = 1;
    public static final int ATTR_196 = 4;
    public static final int ATTR_197 = 5;
    public static final int ATTR_198 = 2;
    public static final int ATTR_199 = 1;
    /**
     * ATTR_2 sits here, after ATTR_199, for the same string-order reason, so a scan that stops
     * once the ATTR_19x names end misses it. Its value 28 is not unique: ATTR_135 also holds 28.
     */
    public static final int ATTR_2 = 28;
    public static final int ATTR_20 = 7;
    public static final int ATTR_200 = 37;
    public static final int ATTR_201 = 19;
    public static final int ATTR_202 = 0;
    public static final int ATTR_203 = 2;
    public static final int ATTR_204 = 5;
    public static final int ATTR_205 = 6;
    public static final int ATTR_206 = 3;
    public static final int ATTR_207 = 0;
    public static final int ATTR_208 = 2;
    public static final int ATTR_209 = 38;
    public static final int ATTR_21 = 15;
    public static final int ATTR_210 = 20;
    public static final int ATTR_211 = 1;
    public static final int ATTR_212 = 3;
    public static final int ATTR_213 = 6;
    public static final int ATTR_214 = 4;
    public static final int ATTR_215 = 1;
    public static final int ATTR_216 = 3;
    public static final int ATTR_217 = 39;
    public static final int ATTR_218 = 21;
    public static final int ATTR_219 = 3;
    public static final int ATTR_22 = 69;
    public static final int ATTR_220 = 4;
    public static final int ATTR_221 = 7;
    public static final int ATTR_222 = 0;
    public static final int ATTR_223 = 5;
    public static final int ATTR_224 = 2;
    public static final int ATTR_225 = 4;
    public static final int ATTR_226 = 40;
    public static final int ATTR_227 = 22;
    public static final int ATTR_228 = 4;
    public static final int ATTR_229 = 5;
    public static final int ATTR_23 = 9;
    public static final int ATTR_230 = 15;
    public static final int ATTR_231 = 1;
    public static final int ATTR_232 = 6;
    public static final int ATTR_233 = 3;
    public static final int ATTR_234 = 5;
    public static final int ATTR_235 = 41;
    public static final int ATTR_236 = 23;
    public static final int ATTR_237 = 5;
    public static final int ATTR_238 = 6;
    public static final int ATTR_239 = 16;
    public static final int ATTR_24 = 31;
    public static final int ATTR_240 = 2;
    public static final int ATTR_241 = 7;
    public static final int ATTR_242 = 4;
    public static final int ATTR_243 = 6;
    public static final int ATTR_244 = 42;
    public static final int ATTR_245 = 24;
    public static final int ATTR_246 = 6;
    public static final int ATTR_247 = 7;
    public static final int ATTR_248 = 17;
    public static final int ATTR_249 = 3;
    public static final int ATTR_25 = 3;
    public static final int ATTR_250 = 11;
    public static final int ATTR_251 = 5;
    public static final int ATTR_252 = 7;
    public static final int ATTR_253 = 43;
    public static final int ATTR_254 = 25;
    public static final int ATTR_255 = 7;
    public static final int ATTR_256 = 8;
    public static final int ATTR_257 = 18;
    public static final int ATTR_258 = 4;
    public static final int ATTR_259 = 12;
    public static final int ATTR_26 = 2;
    public static final int ATTR_260 = 6;
    public static final int ATTR_261 = 8;
    public static final int ATTR_262 = 44;
    public static final int ATTR_263 = 26;
    public static final int ATTR_264 = 8;
    public static final int ATTR_265 = 9;
    public static final int ATTR_266 = 19;
    public static final int ATTR_267 = 5;
    public static final int ATTR_268 = 7;
    public static final int ATTR_269 = 9;
    public static final int ATTR_27 = 7;
    public static final int ATTR_270 = 45;
    public static final int ATTR_271 = 9;
    public static final int ATTR_272 = 10;
    public static final int ATTR_273 = 22;
    public static final int ATTR_274 = 6;
    public static final int ATTR_275 = 0;
    public static final int ATTR_276 = 8;
    public static final int ATTR_277 = 10;
    public static final int ATTR_278 = 46;
    public static final int ATTR_279 = 1;
    public static final int ATTR_28 = 8;
    public static final int ATTR_280 = 10;
    public static final int ATTR_281 = 11;
    public static final int ATTR_282 = 23;
    public static final int ATTR_283 = 7;
    public static final int ATTR_284 = 1;
    public static final int ATTR_285 = 9;
    public static final int ATTR_286 = 12;
    public static final int ATTR_287 = 47;
    public static final int ATTR_288 = 2;
    public static final int ATTR_289 = 11;
    public static final int ATTR_29 = 16;
    public static final int ATTR_290 = 12;
    public static final int ATTR_291 = 8;
    public static final int ATTR_292 = 2;
    public static final int ATTR_293 = 14;
    public static final int ATTR_294 = 48;
    public static final int ATTR_295 = 3;
    public static final int ATTR_296 = 12;
    public static final int ATTR_297 = 13;
    public static final int ATTR_298 = 0;
    public static final int ATTR_299 = 9;
    public static final int ATTR_3 = 4;
    public static final int ATTR_30 = 70;
    public static final int ATTR_300 = 3;
    public static final int ATTR_301 = 49;
    public static final int ATTR_302 = 0;
    public static final int ATTR_303 = 4;
    public static final int ATTR_304 = 13;
    public static final int ATTR_305 = 14;
    public static final int ATTR_306 = 10;
    public static final int ATTR_307 = 4;
    public static final int ATTR_308 = 0;
    public static final int ATTR_309 = 0;
    public static final int ATTR_31 = 10;
    public static final int ATTR_310 = 50;
    public static final int ATTR_311 = 1;
    public static final int ATTR_312 = 5;
    public static final int ATTR_313 = 14;
    public static final int ATTR_314 = 15;
    public static final int ATTR_315 = 11;
    public static final int ATTR_316 = 6;
    public static final int ATTR_317 = 51;
    public static final int ATTR_318 = 2;
    public static final int ATTR_319 = 6;
    public static final int ATTR_32 = 32;
    public static final int ATTR_320 = 15;
    public static final int ATTR_321 = 16;
    public static final int ATTR_322 = 12;
    public static final int ATTR_323 = 7;
    public static final int ATTR_324 = 0;
    public static final int ATTR_325 = 52;
    public static final int ATTR_326 = 3;
    public static final int ATTR_327 = 7;
    public static final int ATTR_328 = 16;
    public static final int ATTR_329 = 17;
    public static final int ATTR_33 = 4;
    public static final int ATTR_330 = 13;
    public static final int ATTR_331 = 8;
    public static final int ATTR_332 = 1;
    public static final int ATTR_333 = 53;
    public static final int ATTR_334 = 4;
    public static final int ATTR_335 = 8;
    public static final int ATTR_336 = 17;
    public static final int ATTR_337 = 18;
    public static final int ATTR_338 = 0;
    public static final int ATTR_339 = 14;
    public static final int ATTR_34 = 8;
    public static final int ATTR_340 = 9;
    public static final int ATTR_341 = 0;
    public static final int ATTR_342 = 2;
    public static final int ATTR_343 = 54;
    public static final int ATTR_344 = 5;
    public static final int ATTR_345 = 9;
    public static final int ATTR_346 = 18;
    public static final int ATTR_347 = 19;
    public static final int ATTR_348 = 1;
    public static final int ATTR_349 = 15;
    public static final int ATTR_35 = 9;
    public static final int ATTR_350 = 10;
    public static final int ATTR_351 = 3;
    public static final int ATTR_352 = 55;
    public static final int ATTR_353 = 6;
    public static final int ATTR_354 = 19;
    public static final int ATTR_355 = 20;
    public static final int ATTR_356 = 2;
    public static final int ATTR_357 = 16;
    public static final int ATTR_358 = 0;
    public static final int ATTR_359 = 4;
    public static final int ATTR_36 = 17;
    public static final int ATTR_360 = 56;
    public static final int ATTR_361 = 7;
    public static final int ATTR_362 = 20;
    public static final int ATTR_363 = 21;
    public static final int ATTR_364 = 19;
    public static final int ATTR_365 = 0;
    public static final int ATTR_366 = 1;
    public static final int ATTR_367 = 5;
    public static final int ATTR_368 = 57;
    public static final int ATTR_369 = 8;
    public static final int ATTR_37 = 71;
    public static final int ATTR_370 = 21;
    public static final int ATTR_371 = 22;
    public static final int ATTR_372 = 20;
    public static final int ATTR_373 = 2;
    public static final int ATTR_374 = 6;
    public static final int ATTR_375 = 58;
    public static final int ATTR_376 = 0;
    public static final int ATTR_377 = 22;
    public static final int ATTR_378 = 23;
    public static final int ATTR_379 = 21;
    public static final int ATTR_38 = 11;
    public static final int ATTR_380 = 0;
    public static final int ATTR_381 = 7;
    public static final int ATTR_382 = 59;
    public static final int ATTR_383 = 1;
    public static final int ATTR_384 = 23;
    public static final int ATTR_385 = 1;
    public static final int ATTR_386 = 0;
    public static final int ATTR_387 = 8;
    public static final int ATTR_388 = 60;
    public static final int ATTR_389 = 0;
    public static final int ATTR_39 = 33;
    public static final int ATTR_390 = 2;
    public static final int ATTR_391 = 24;
    public static final int ATTR_392 = 0;
    public static final int ATTR_393 = 0;
    public static final int ATTR_394 = 0;
    public static final int ATTR_395 = 1;
    public static final int ATTR_396 = 9;
    public static final int ATTR_397 = 61;
    public static final int ATTR_398 = 1;
    public static final int ATTR_399 = 3;
    public static final int ATTR_4 = 5;
    public static final int ATTR_40 = 5;
    public static final int ATTR_400 = 25;
    public static final int ATTR_401 = 1;
    public static final int ATTR_402 = 1;
    public static final int ATTR_403 = 0;
    public static final int ATTR_404 = 1;
    public static final int ATTR_405 = 2;
    public static final int ATTR_406 = 10;
    public static final int ATTR_407 = 64;
    public static final int ATTR_408 = 2;
    public static final int ATTR_409 = 4;
    public static final int ATTR_41 = 0;
    public static final int ATTR_410 = 26;
    public static final int ATTR_411 = 2;
    public static final int ATTR_412 = 1;
    public static final int ATTR_413 = 2;
    public static final int ATTR_414 = 3;
    public static final int ATTR_415 = 11;
    public static final int ATTR_416 = 65;
    public static final int ATTR_417 = 5;
    public static final int ATTR_418 = 27;
    public static final int ATTR_419 = 3;
    public static final int ATTR_42 = 9;
    public static final int ATTR_420 = 3;
    public static final int ATTR_421 = 4;
    public static final int ATTR_422 = 12;
    public static final int ATTR_423 = 66;
    public static final int ATTR_43 = 10;
    public static final int ATTR_44 = 18;
    public static final int ATTR_45 = 72;
    public static final int ATTR_46 = 0;
    public static final int ATTR_47 = 12;
    public static final int ATTR_48 = 34;
    public static final int ATTR_49 = 7;
    public static final int ATTR_5 = 13;
    public static final int ATTR_50 = 1;
    public static final int ATTR_51 = 11;
    public static final int ATTR_52 = 19;
    /**
     * 73 is the highest ATTR value and 0 the lowest, and no literal is negative, so any of these
     * constants fits in a byte as well as an int. A caller that uses one as an array index needs
     * an array of at least value + 1 elements, 74 for this constant; otherwise the access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_53 = 73;
    public static final int ATTR_54 = 1;
    public static final int ATTR_55 = 13;
    public static final int ATTR_56 = 35;
    public static final int ATTR_57 = 0;
    public static final int ATTR_58 = 8;
    public static final int ATTR_59 = 2;
    public static final int ATTR_6 = 67;
    public static final int ATTR_60 = 0;
    public static final int ATTR_61 = 12;
    public static final int ATTR_62 = 20;
    public static final int ATTR_63 = 2;
    public static final int ATTR_64 = 14;
    public static final int ATTR_65 = 36;
    public static final int ATTR_66 = 1;
    public static final int ATTR_67 = 9;
    public static final int ATTR_68 = 1;
    public static final int ATTR_69 = 13;
    public static final int ATTR_7 = 7;
    public static final int ATTR_70 = 21;
    public static final int ATTR_71 = 0;
    public static final int ATTR_72 = 3;
    public static final int ATTR_73 = 15;
    public static final int ATTR_74 = 37;
    public static final int ATTR_75 = 2;
    public static final int ATTR_76 = 10;
    public static final int ATTR_77 = 0;
    public static final int ATTR_78 = 2;
    public static final int ATTR_79 = 14;
    public static final int ATTR_8 = 29;
    public static final int ATTR_80 = 22;
    public static final int ATTR_81 = 1;
    public static final int ATTR_82 = 4;
    public static final int ATTR_83 = 16;
    public static final int ATTR_84 = 39;
    public static final int ATTR_85 = 0;
    public static final int ATTR_86 = 1;
    public static final int ATTR_87 = 3;
    public static final int ATTR_88 = 15;
    public static final int ATTR_89 = 23;
    public static final int ATTR_9 = 1;
    public static final int ATTR_90 = 2;
    public static final int ATTR_91 = 5;
    public static final int ATTR_92 = 17;
    public static final int ATTR_93 = 40;
    public static final int ATTR_94 = 2;
    public static final int ATTR_95 = 0;
    public static final int ATTR_96 = 2;
    public static final int ATTR_97 = 4;
    public static final int ATTR_98 = 16;
    /**
     * Last ATTR declaration in string order. A new constant ATTR_424 would sort between ATTR_423
     * and ATTR_43, because after ATTR_4 the character '2' compares lower than '3'.
     */
    public static final int ATTR_99 = 24;
    /**
     * Unlike the ATTR fields, an array field is not a constant variable. Its initializer runs when
     * AttributeIds is initialized, on the first read of any STYLEABLE field. Static initializers
     * run in declaration order, which does not matter here because no array refers to another.
     * final fixes only the reference: the elements can still be assigned, and any such write is
     * seen by every reader of the shared array. These 29 values are in ascending order, from
     * 2130968676 to 2130970085.
     */
    public static final int[] STYLEABLE_1 = {2130968676, 2130968683, 2130968684, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130969029, 2130969055, 2130969056, 2130969103, 2130969263, 2130969272, 2130969278, 2130969279, 2130969283, 2130969302, 2130969329, 2130969477, 2130969653, 2130969743, 2130969752, 2130969753, 2130969926, 2130969930, 2130970071, 2130970085};
    /**
     * Written in ascending order, which meets the sorted-input precondition of
     * Arrays.binarySearch. Searching this array for 16843850 returns 2. Searching for the absent
     * 16843852 returns -5, which is the insertion point 4 encoded as -(4) - 1. On an unsorted
     * array those results are undefined, so an array used with binary search has to stay in
     * ascending order when it is edited.
     */
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_100 = {2130968625, 2130968685, 2130969103, 2130969317, 2130969318, 2130969325, 2130969326, 2130969330, 2130969331, 2130969333, 2130969345, 2130969346, 2130969347, 2130969348, 2130969358, 2130969586};
    public static final int[] STYLEABLE_101 = {2130969262, 2130969328, 2130969588, 2130969703, 2130969708, 2130969710, 2130969820, 2130969828};
    public static final int[] STYLEABLE_102 = {16842931, 16842964, 16842973, 16843039, 2130968726, 2130969062, 2130969063, 2130969090, 2130969103, 2130969262, 2130969318, 2130969322, 2130969324, 2130969325, 2130969326, 2130969327, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969344, 2130969346, 2130969348, 2130969349, 2130969586, 2130969820, 2130969828, 2130969921, 2130969922, 2130969923, 2130969924, 2130970096};
    public static final int[] STYLEABLE_103 = {2130968840, 2130969971};
    public static final int[] STYLEABLE_104 = {2130968659, 2130969076, 2130969077, 2130969078, 2130969456, 2130969571, 2130969581, 2130969647, 2130969656, 2130969695, 2130969794, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130970097, 2130970098, 2130970099};
    public static final int[] STYLEABLE_105 = {16843126, 16843465, 2130969697};
    public static final int[] STYLEABLE_106 = {2130969905};
    public static final int[] STYLEABLE_107 = {16842972, 16843551, 2130969410, 2130969642, 2130970156};
    public static final int[] STYLEABLE_108 = {2130969545};
    public static final int[] STYLEABLE_109 = {2130969593, 2130970147};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130969103, 2130969133, 2130969453, 2130969454, 2130969455, 2130969915};
    public static final int[] STYLEABLE_110 = {2130969702, 2130969709};
    public static final int[] STYLEABLE_111 = {16842948, 16842987, 16842993, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969366, 2130969779, 2130969880, 2130969895};
    public static final int[] STYLEABLE_112 = {2130969311};
    public static final int[] STYLEABLE_113 = {2130968715};
    public static final int[] STYLEABLE_114 = {16842804, 16843087, 16843088, 2130968685, 2130969043, 2130969046, 2130969103, 2130969241, 2130969271, 2130969652, 2130969918, 2130969919, 2130970070};
    public static final int[] STYLEABLE_115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968643, 2130968644, 2130968668, 2130968675, 2130968685, 2130968845, 2130968931, 2130969045, 2130969257, 2130969262, 2130969271, 2130969291, 2130969363, 2130969760, 2130969761, 2130969806, 2130969807, 2130969808, 2130969925, 2130969934, 2130970145, 2130970157};
    public static final int[] STYLEABLE_116 = {2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971};
    public static final int[] STYLEABLE_117 = {2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130969820, 2130969828, 2130969918, 2130969919};
    public static final int[] STYLEABLE_118 = {16843039, 16843040, 16843840, 2130968685, 2130968710, 2130968959, 2130969820, 2130969828};
    public static final int[] STYLEABLE_119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969260, 2130969261, 2130969356, 2130969357, 2130969594, 2130970043, 2130970044, 2130970045, 2130970050, 2130970051, 2130970052, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970064, 2130970065, 2130970066, 2130970101, 2130970102, 2130970103, 2130970108, 2130970109, 2130970110};
    public static final int[] STYLEABLE_12 = {2130969906, 2130969907, 2130969911, 2130969912};
    public static final int[] STYLEABLE_120 = {2130969877, 2130969878, 2130969879};
    public static final int[] STYLEABLE_121 = {16843039, 2130968623, 2130968648, 2130968682, 2130968685, 2130968686, 2130969103, 2130969572, 2130969820, 2130969828};
    public static final int[] STYLEABLE_122 = {16842930, 16843126, 16843131, 16843362, 2130969743};
    public static final int[] STYLEABLE_123 = {16842960, 2130968939};
    /**
     * Holds the same six values, in the same order, as STYLEABLE_8, yet the two initializers
     * create two distinct arrays. STYLEABLE_124 == STYLEABLE_8 is false,
     * Arrays.equals(STYLEABLE_124, STYLEABLE_8) is true, and a write into one leaves the other
     * unchanged.
     */
    public static final int[] STYLEABLE_124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The single value 16843161 also opens STYLEABLE_10 and ends STYLEABLE_9, so its index depends
     * on the array: 0 here and in STYLEABLE_10, but 1 in STYLEABLE_9. Code that finds a value in
     * one array cannot reuse that index in another.
     */
    public static final int[] STYLEABLE_125 = {16843161};
    public static final int[] STYLEABLE_126 = {2130969047};
    public static final int[] STYLEABLE_127 = {16843044, 16843045, 16843074, 2130969863, 2130969888, 2130969938, 2130969939, 2130969941, 2130970053, 2130970054, 2130970055, 2130970100, 2130970112, 2130970113};
    public static final int[] STYLEABLE_128 = {2130970146};
    public static final int[] STYLEABLE_129 = {16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_13 = {2130969448, 2130969449, 2130969450};
    public static final int[] STYLEABLE_130 = {2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969965, 2130969966, 2130969968, 2130969969, 2130969970};
    public static final int[] STYLEABLE_131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969228, 2130969238, 2130969976, 2130970031};
    public static final int[] STYLEABLE_132 = {2130970026};
    /**
     * 2130969820 and 2130969828 stand next to each other here, as they do in STYLEABLE_84,
     * STYLEABLE_23 and several other arrays. In STYLEABLE_84 they sit at indexes 0 and 1, and in
     * STYLEABLE_23 at 3 and 4, so a shared position cannot be assumed; only a search finds them.
     */
    public static final int[] STYLEABLE_133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130969019, 2130969020, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969129, 2130969130, 2130969134, 2130969264, 2130969265, 2130969266, 2130969267, 2130969274, 2130969275, 2130969276, 2130969277, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969731, 2130969732, 2130969733, 2130969745, 2130969746, 2130969747, 2130969820, 2130969828, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969931, 2130969932, 2130969933};
    public static final int[] STYLEABLE_134 = {16842804, 2130969117, 2130969118};
    /**
     * The run 2130968942 through 2130968947 also appears in STYLEABLE_1. There it fills indexes 3
     * to 8, while here three smaller values come first and push it to indexes 5 to 10.
     */
    public static final int[] STYLEABLE_135 = {16842927, 16843072, 2130968758, 2130968853, 2130968854, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130969477, 2130969479, 2130969573, 2130969586, 2130969650, 2130969651, 2130969743, 2130969926, 2130969928, 2130969929, 2130970071, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080, 2130970082, 2130970083};
    public static final int[] STYLEABLE_136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968685, 2130969860};
    public static final int[] STYLEABLE_137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970114};
    public static final int[] STYLEABLE_138 = {16842960, 2130968674, 2130968935, 2130968936, 2130969095, 2130969365, 2130969639, 2130969719, 2130969896, 2130970115, 2130970117};
    public static final int[] STYLEABLE_139 = {2130968939, 2130969773, 2130969774, 2130969775, 2130969776};
    /**
     * Empty array of length 0: a loop over it runs zero times, and any index, 0 included, throws
     * ArrayIndexOutOfBoundsException. new int[0] and an empty brace initializer give the same
     * result. Each empty field is its own object, so STYLEABLE_14 == STYLEABLE_4 is false.
     */
    public static final int[] STYLEABLE_14 = new int[0];
    public static final int[] STYLEABLE_140 = {16842752, 16842970, 2130969704, 2130969707, 2130970041};
    public static final int[] STYLEABLE_141 = {16842964, 2130968685, 2130968686};
    public static final int[] STYLEABLE_142 = {16842948};
    public static final int[] STYLEABLE_143 = {16842960, 16842994, 16842995};
    public static final int[] STYLEABLE_15 = {16843033, 2130969894, 2130970068, 2130970069};
    public static final int[] STYLEABLE_16 = {16843074, 2130970061, 2130970062, 2130970063};
    public static final int[] STYLEABLE_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = {16842804, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130969080, 2130969081, 2130969082, 2130969083, 2130969085, 2130969086, 2130969087, 2130969088, 2130969107, 2130969183, 2130969228, 2130969238, 2130969360, 2130969458, 2130969976, 2130970031};
    /**
     * Only the first two values here are near 16.8 million; the rest are near 2.13 billion and
     * follow in ascending order. Because the arrays are written ascending, the smaller values come
     * first wherever both sizes occur in one array, as in STYLEABLE_102 and STYLEABLE_119.
     */
    public static final int[] STYLEABLE_19 = {16842839, 16842926, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968627, 2130968630, 2130968631, 2130968632, 2130968633, 2130968660, 2130968724, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968765, 2130968766, 2130968793, 2130968804, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872, 2130968873, 2130968898, 2130968900, 2130968924, 2130968957, 2130969052, 2130969053, 2130969054, 2130969061, 2130969066, 2130969093, 2130969094, 2130969097, 2130969098, 2130969099, 2130969278, 2130969296, 2130969462, 2130969463, 2130969464, 2130969465, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969711, 2130969712, 2130969713, 2130969742, 2130969744, 2130969763, 2130969765, 2130969766, 2130969767, 2130969809, 2130969812, 2130969813, 2130969814, 2130969882, 2130969883, 2130969940, 2130969999, 2130970001, 2130970002, 2130970003, 2130970005, 2130970006, 2130970007, 2130970008, 2130970019, 2130970020, 2130970089, 2130970090, 2130970092, 2130970093, 2130970150, 2130970165, 2130970166, 2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174};
    /**
     * Single-element array, so 0 is its only valid index. Its value 16842931 is also the first
     * element of STYLEABLE_44, STYLEABLE_69 and STYLEABLE_102.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_20 = {2130968658, 2130968677, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130969280, 2130969281, 2130969359, 2130969574, 2130969580, 2130969686, 2130969688, 2130970148, 2130970149};
    public static final int[] STYLEABLE_21 = {16843065, 2130969268, 2130969303, 2130969308, 2130969592, 2130969853, 2130969855, 2130970101, 2130970104, 2130970111};
    public static final int[] STYLEABLE_22 = {2130968629, 2130968685, 2130969103, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969273, 2130969587, 2130969652, 2130969703, 2130969705, 2130969706, 2130969777};
    public static final int[] STYLEABLE_23 = {16843072, 2130968932, 2130969323, 2130969820, 2130969828};
    public static final int[] STYLEABLE_24 = {16843039, 16843040, 16843840, 2130968685, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968719, 2130969255, 2130969503, 2130969504, 2130969505, 2130969703, 2130969705, 2130969706, 2130969710, 2130969820, 2130969828, 2130969852};
    public static final int[] STYLEABLE_25 = {2130968637};
    public static final int[] STYLEABLE_26 = {2130969762, 2130969851};
    public static final int[] STYLEABLE_27 = {16843071, 16843072, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968948, 2130968949, 2130968951, 2130968952, 2130968954};
    public static final int[] STYLEABLE_28 = {2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787};
    public static final int[] STYLEABLE_29 = {16843016, 2130968790, 2130968791, 2130968792};
    /**
     * 16843071 is at index 0 here and in STYLEABLE_27, but at index 3 in STYLEABLE_133, where
     * three smaller values precede it.
     */
    public static final int[] STYLEABLE_3 = {16843071};
    public static final int[] STYLEABLE_30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968796, 2130968797, 2130968801, 2130968802, 2130968805, 2130968806, 2130968807, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968820, 2130968821, 2130968822, 2130968824, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130969119, 2130969270, 2130969284, 2130969288, 2130969780, 2130969820, 2130969828, 2130969861, 2130970021, 2130970036};
    public static final int[] STYLEABLE_31 = {2130968795, 2130968816, 2130968817, 2130968818, 2130969816, 2130969873, 2130969874};
    public static final int[] STYLEABLE_32 = {2130969304, 2130969306, 2130969307};
    public static final int[] STYLEABLE_33 = {2130968841, 2130968844};
    public static final int[] STYLEABLE_34 = {2130968842, 2130969545, 2130969817};
    public static final int[] STYLEABLE_35 = {2130968857, 2130968858, 2130968859, 2130968955, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969150, 2130969240, 2130969579, 2130969803, 2130969805, 2130969916, 2130970071, 2130970073, 2130970074, 2130970081, 2130970084, 2130970088};
    public static final int[] STYLEABLE_36 = {2130969371, 2130969372};
    public static final int[] STYLEABLE_37 = {16843173, 16843551, 16844359, 2130968638, 2130969355};
    public static final int[] STYLEABLE_38 = {16843015, 2130968757, 2130968767, 2130968768};
    /**
     * STYLEABLE_42 repeats most of this array's long run of values from 2130969376 onward, but it
     * leaves out 2130969394 and 2130969417. It also adds values this one lacks, such as 16843189
     * and 16843190. The same value therefore lands at different indexes in the two arrays.
     */
    public static final int[] STYLEABLE_39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968642, 2130968645, 2130968705, 2130968706, 2130968707, 2130968789, 2130968937, 2130968938, 2130969079, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969259, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969438, 2130969452, 2130969642, 2130969643, 2130969719, 2130969729, 2130969735, 2130969757, 2130969758, 2130969759, 2130970114, 2130970116, 2130970118, 2130970156};
    /**
     * The second empty array. Arrays.binarySearch on it returns -1 for any key, which is insertion
     * point 0 encoded as -(0) - 1, and its length of 0 makes every element read fail.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968705, 2130968706, 2130968707, 2130968789, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968934, 2130968937, 2130968938, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969259, 2130969364, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969438, 2130969443, 2130969452};
    public static final int[] STYLEABLE_41 = {2130968940, 2130969734};
    public static final int[] STYLEABLE_42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968642, 2130968645, 2130968705, 2130968706, 2130968707, 2130968789, 2130968933, 2130968937, 2130968938, 2130969050, 2130969079, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969259, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969438, 2130969452, 2130969642, 2130969643, 2130969719, 2130969729, 2130969735, 2130969759, 2130970116, 2130970118};
    public static final int[] STYLEABLE_43 = {2130969354, 2130969914};
    public static final int[] STYLEABLE_44 = {16842931, 2130969368, 2130969369, 2130969370, 2130969422, 2130969436, 2130969437};
    public static final int[] STYLEABLE_45 = {2130968657, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969032, 2130969033, 2130969034, 2130969589};
    public static final int[] STYLEABLE_46 = {2130968655, 2130968656, 2130968704, 2130968865, 2130969084, 2130969254, 2130969881, 2130970042};
    /**
     * 2130969103 is the only element here, and it also appears in STYLEABLE_1, STYLEABLE_11,
     * STYLEABLE_100, STYLEABLE_102 and STYLEABLE_114, among others. A search by value across the
     * arrays therefore returns several hits.
     */
    public static final int[] STYLEABLE_47 = {2130969103};
    public static final int[] STYLEABLE_48 = {2130968855, 2130969103, 2130969143, 2130969144, 2130969270, 2130969861, 2130969865};
    /**
     * STYLEABLE_51 holds only the first of these two values, 2130968708. The two arrays agree at
     * index 0, and STYLEABLE_51 has no index 1.
     */
    public static final int[] STYLEABLE_49 = {2130968708, 2130968709};
    /**
     * Shares five values with STYLEABLE_1, but it is not a subset of it, because 2130968852 does
     * not occur there. 2130969263 sits at index 3 here and at index 13 in STYLEABLE_1.
     */
    public static final int[] STYLEABLE_5 = {2130968676, 2130968683, 2130968852, 2130969263, 2130969930, 2130970085};
    public static final int[] STYLEABLE_50 = {16842766, 2130968685, 2130968686, 2130968723, 2130969103, 2130969119, 2130969158, 2130969159, 2130969165, 2130969166, 2130969167, 2130969169, 2130969173, 2130969174, 2130969175, 2130969270, 2130969282, 2130969577, 2130969749, 2130969780, 2130969820, 2130969828, 2130969861, 2130970143};
    public static final int[] STYLEABLE_51 = {2130968708};
    public static final int[] STYLEABLE_52 = {2130969341, 2130969459};
    public static final int[] STYLEABLE_53 = {2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236};
    public static final int[] STYLEABLE_54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969227, 2130969237, 2130969238, 2130969239, 2130970123};
    public static final int[] STYLEABLE_55 = {16843017, 16843264, 2130969242};
    /**
     * STYLEABLE_57 is this array without its middle value 16842960. So 16842961 sits at index 2
     * here but at index 1 there, while 16842755 stays at index 0 in both.
     */
    public static final int[] STYLEABLE_56 = {16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_57 = {16842755, 16842961};
    public static final int[] STYLEABLE_58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_59 = {16843173, 16844052};
    public static final int[] STYLEABLE_6 = {2130969132, 2130969309};
    public static final int[] STYLEABLE_60 = {2130968640, 2130968720, 2130968742, 2130968956, 2130969017, 2130969297, 2130969298, 2130969299, 2130969300, 2130969698, 2130969795, 2130969796, 2130969800, 2130970158};
    public static final int[] STYLEABLE_61 = {2130969503, 2130969504, 2130969505, 2130969703, 2130969705, 2130969706, 2130969708, 2130969710};
    /**
     * Contains all ten values from 16843551 to 16843560, whereas STYLEABLE_63 and STYLEABLE_65
     * skip 16843552 and 16843553. As a result, 16843770 is at index 10 here but at index 8 in
     * STYLEABLE_63.
     */
    public static final int[] STYLEABLE_62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969022, 2130969248, 2130969642, 2130969644, 2130970114, 2130970116, 2130970118};
    /**
     * STYLEABLE_65 has the same 21-element length and the same first 16 values. Its last five,
     * however, run from 2130970159 to 2130970163, where this array has 2130970160 to 2130970164.
     * So index 16 holds 2130970160 here and 2130970159 there, and Arrays.equals on the pair is
     * false.
     */
    public static final int[] STYLEABLE_63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969022, 2130969248, 2130969642, 2130969644, 2130970116, 2130970118, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164};
    public static final int[] STYLEABLE_64 = {2130969022, 2130969079, 2130969248, 2130969352, 2130969644, 2130969719, 2130969721, 2130969722, 2130969723, 2130969724, 2130969875, 2130970116};
    public static final int[] STYLEABLE_65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969022, 2130969248, 2130969642, 2130969644, 2130970116, 2130970118, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163};
    public static final int[] STYLEABLE_66 = {2130969248, 2130969644, 2130969645, 2130969646, 2130969689, 2130969691, 2130969692, 2130970120, 2130970121, 2130970122, 2130970152, 2130970153, 2130970154};
    public static final int[] STYLEABLE_67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968705, 2130968706, 2130968707, 2130968789, 2130968937, 2130968938, 2130969259, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969438, 2130969452, 2130969575, 2130969582, 2130969591, 2130969595};
    public static final int[] STYLEABLE_68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969056, 2130969064, 2130969585, 2130969859};
    public static final int[] STYLEABLE_69 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_7 = {16842994, 2130968760, 2130968763, 2130969466, 2130969467, 2130969648, 2130969864, 2130969872};
    public static final int[] STYLEABLE_70 = {2130969301, 2130969305, 2130970110};
    public static final int[] STYLEABLE_71 = {16843436, 16843437};
    public static final int[] STYLEABLE_72 = {2130968678, 2130968679, 2130968680, 2130968681, 2130968685};
    public static final int[] STYLEABLE_73 = {2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522};
    public static final int[] STYLEABLE_74 = {16843296, 16843916, 2130969092, 2130969868, 2130969869, 2130969870, 2130969871};
    public static final int[] STYLEABLE_75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968685, 2130968686, 2130968965, 2130969103, 2130969283, 2130969285, 2130969286, 2130969287, 2130969289, 2130969290, 2130969780, 2130969820, 2130969828, 2130969918, 2130969919, 2130970087};
    public static final int[] STYLEABLE_76 = {16842766, 2130968794, 2130969816, 2130969874};
    /**
     * Values such as 2130970177 are still below Integer.MAX_VALUE, 2147483647, by 16,513,470, so
     * these literals compile as int. Adding more than that gap to one of them in int arithmetic
     * wraps to a negative number.
     */
    public static final int[] STYLEABLE_77 = {16843277, 2130968685, 2130969038, 2130969039, 2130969040, 2130969041, 2130969658, 2130969764, 2130970175, 2130970176, 2130970177};
    public static final int[] STYLEABLE_78 = {16843191, 16843192, 16843193, 16843194, 2130969320, 2130969334, 2130969335, 2130969342, 2130969343, 2130969348};
    public static final int[] STYLEABLE_79 = {16843237, 2130968772, 2130968796, 2130968798, 2130968799, 2130968800, 2130968801, 2130969780, 2130969820, 2130969828, 2130969908, 2130969918, 2130969919};
    /**
     * Nothing ties this array to STYLEABLE_124 even though their contents are equal. Changing a
     * literal in one leaves the other exactly as written.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_80 = {16843015, 2130968757, 2130968759, 2130968761, 2130968762, 2130968767, 2130968788, 2130968803, 2130969121, 2130969128, 2130970146};
    public static final int[] STYLEABLE_81 = {2130969909, 2130969910};
    public static final int[] STYLEABLE_82 = {2130969057, 2130969062, 2130969063, 2130969065, 2130969361};
    public static final int[] STYLEABLE_83 = {2130968767, 2130970146};
    /**
     * Just the pair 2130969820 and 2130969828, at indexes 0 and 1. Larger arrays such as
     * STYLEABLE_117 and STYLEABLE_121 contain the same pair at other indexes.
     */
    public static final int[] STYLEABLE_84 = {2130969820, 2130969828};
    public static final int[] STYLEABLE_85 = {2130970046, 2130970047, 2130970048, 2130970049, 2130970105, 2130970106, 2130970107};
    /**
     * Shares its last two values, 16844159 and 2130969458, with STYLEABLE_87 at the same indexes 1
     * and 2. The two differ at index 0, 16843958 here against 16842804 there, so Arrays.equals on
     * the pair is false.
     */
    public static final int[] STYLEABLE_86 = {16843958, 16844159, 2130969458};
    public static final int[] STYLEABLE_87 = {16842804, 16844159, 2130969458};
    public static final int[] STYLEABLE_88 = {2130968685, 2130968843, 2130969353};
    public static final int[] STYLEABLE_89 = {2130969478, 2130969480, 2130969652, 2130969927, 2130970072};
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    /**
     * STYLEABLE_91 contains five of these six values, but not 16843232, and places them at other
     * indexes: 16843156 is at index 2 here and at index 4 there.
     */
    public static final int[] STYLEABLE_90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968602, 2130968622, 2130968624, 2130968639, 2130968941, 2130969289, 2130969290, 2130969687, 2130969854, 2130970095};
    public static final int[] STYLEABLE_92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969748, 2130969920};
    public static final int[] STYLEABLE_93 = {2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601};
    public static final int[] STYLEABLE_94 = {2130968642, 2130968645, 2130969079, 2130969641, 2130969643, 2130969719, 2130969757, 2130969758, 2130969759, 2130970116};
    public static final int[] STYLEABLE_95 = {2130969690, 2130969693};
    public static final int[] STYLEABLE_96 = {2130968652, 2130969018, 2130969364, 2130969602, 2130969642, 2130969862};
    public static final int[] STYLEABLE_97 = {2130969042, 2130969365};
    public static final int[] STYLEABLE_98 = {2130969973, 2130969974, 2130969975};
    /**
     * Last declaration in string order, after STYLEABLE_98. A new STYLEABLE_144 would sort between
     * STYLEABLE_143 and STYLEABLE_15. Like every other array field here, this one is allocated
     * when the class is initialized, whether or not any caller reads it.
     */
    public static final int[] STYLEABLE_99 = {16843093, 16843097, 16843173, 2130969502, 2130969820};
}
