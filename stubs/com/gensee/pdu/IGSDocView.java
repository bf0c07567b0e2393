// Plain stand-in for the SDK's doc view interface.
package com.gensee.pdu;

public interface IGSDocView {
}
