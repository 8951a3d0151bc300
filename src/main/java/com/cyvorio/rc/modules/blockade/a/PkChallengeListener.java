/*
 * Receives the ranking entry whose challenge button was clicked in PkAdapter.
 */
package com.cyvorio.rc.modules.blockade.a;

import com.cyvorio.rc.base.bean.RankItem;

public interface PkChallengeListener {

	void onChallenge(RankItem item);

}
