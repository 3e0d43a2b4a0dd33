/*
 * Wraps a list of result items that starts empty rather than null.
 */
package com.syderex.fone.entity

import java.util.ArrayList

class RecognitionResult {
    var result = ArrayList<RecognitionResultItem>()
}
