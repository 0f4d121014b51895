package com.zallador.gcs.wm.codereview;

/**
 * The modes CodeReview runs in: single modes review one package, multi modes iterate over packages,
 * embedded modes return the results instead of exiting.
 */
public enum RunMode {
	/**
	 * VERSIONTEST fits none of the single, multi or embedded groups above.
	 */
	INTERACTIVE, INTERACTIVEMULTI, EMBEDDED, EMBEDDEDMULTI, VERSIONTEST
}
