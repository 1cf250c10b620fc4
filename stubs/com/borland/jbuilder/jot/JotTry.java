/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

public class JotTry {

    private JotCodeBlock codeBlock = new JotCodeBlock();
    private JotCatch[] catches;
    private JotCodeBlock finallyBlock;

    public JotTry(String[] catchParameters, boolean withFinally) {
        catches = new JotCatch[catchParameters.length];
        for (int i = 0; i < catches.length; i++) {
            catches[i] = new JotCatch(catchParameters[i]);
        }
        finallyBlock = withFinally ? new JotCodeBlock() : null;
    }

    public JotCodeBlock getCodeBlock() {
        return codeBlock;
    }

    public JotCatch[] getCatches() {
        return catches;
    }

    public String toString() {
        StringBuffer text = new StringBuffer("try ").append(codeBlock);
        for (int i = 0; i < catches.length; i++) {
            text.append(catches[i]);
        }
        return finallyBlock == null ? text.toString() : text.append(" finally ").append(finallyBlock).toString();
    }
}
