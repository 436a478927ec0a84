/*
 * One recorded drawing call: a type code, up to eight int arguments and one object reference,
 * created through the Allocator pool.
 */
package org.pellevia.sgr.client.gl;

class GlCommand extends Allocator {

    int type;
    int firstArg;
    int secondArg;
    int thirdArg;
    int fourthArg;
    int fifthArg;
    int sixthArg;
    int seventhArg;
    int eighthArg;
    Object data;

    @Override
    public Allocator create() {
        return new GlCommand();
    }
}
