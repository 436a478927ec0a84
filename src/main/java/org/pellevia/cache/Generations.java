/*
 * Keeps an ordered array of generations, numbers them from 1 and gives each store a packed
 * position that names its generation and slot. migrate walks backwards from the last generation,
 * calling advance until one returns true. It then links each generation it passed to the
 * generation before it, with both marked inited during the link and every store committed after
 * each step. setGenerations must run before migrate or any lookup by position.
 */
package org.pellevia.cache;

public class Generations {
	Generation[] generations;

	/**
	 * Array index of the final generation, which is the length minus 1.
	 */
	int last;

	/**
	 * When locked, migrate skips advancing and linking but still calls onStep on the first
	 * generation.
	 */
	boolean locked;

	protected Generations() {

	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	protected void setGenerations(Generation[] generations) {
		if (generations == null)
			throw new NullPointerException();
		if (generations.length <= 0)
			throw new RuntimeException(
					"generation array count is less than 0. generation is not defined.");
		this.last = generations.length - 1;
		for (int i = 0; i < generations.length; i++) {
			generations[i].manager = this;
			generations[i].index = i + 1;
		}
		// position holds the generation index in the high 16 bits and the store index in the low 16 bits.
		for (int i = 0; i < generations.length; i++) {
			for (int j = 0; j < generations[i].stores.length; j++) {
				generations[i].stores[j].position = ((i + 1) << 16) | j;
				generations[i].stores[j].generation = generations[i];
			}
		}
		this.generations = generations;
	}

	public Generation getGeneration(int generationIndex) {
		// Takes the number counting from 1: 0 or an out-of-range number gives null, and 2 gives
		// generations[1].
		return generationIndex == 0 ? null : (generationIndex >= 1 && generationIndex <= generations.length ? generations[generationIndex - 1]
				: null);
	}

	public void migrate() throws StorageException {
		if (generations == null || generations.length <= 0)
			throw new RuntimeException("Generetion not defined.");

		if (!locked) {
			int move;
			// move counts the generations, from the last one backwards, whose advance returned
			// false or threw before one returned true; if none returns true, move equals the array
			// length.
			for (move = 0; move < generations.length; move++) {
				Generation generation = generations[last - move];
				try {
					if (generation.advance()) {
						break;
					}
				} catch (Exception e) {
					// a generation that fails to advance is treated as not advanced
				}
			}
			for (int i = 0; i < move; i++) {
				// For example, with 3 generations and move 2, i=0 gives target 1, which links
				// generations[1] to generations[0], and i=1 gives target 2; with move 3, the first
				// target is 0 and currentGeneration is null.
				int target = last + 1 - move + i;
				Generation next = generationAt(target);
				Generation currentGeneration = generationAt(target - 1);

				next.setInited(true);
				if (currentGeneration != null)
					currentGeneration.setInited(true);
				next.link(currentGeneration);
				next.setInited(false);
				if (currentGeneration != null)
					currentGeneration.setInited(false);

				// Commits the stores of every generation after each link, not only the two
				// involved.
				commitAll();
			}
		}
		generations[0].onStep();
	}

	protected Generation generationAt(int index) {
		return (index >= 0 && index < generations.length) ? generations[index]
				: null;
	}

	public void commitAll() {
		if (generations != null) {
			for (Generation generation : generations) {
				generation.commitStores();
			}
		}
	}

	public Generation generationOf(int storeIndex) {
		// The upper 16 bits give the generation number; a position of 0x20003 gives generation 2.
		return getGeneration(storeIndex >> 16);
	}

	public Store storeFor(int storeIndex) {
		Generation generation = generationOf(storeIndex);
		// The low 16 bits pick the store; for 0x20003 that is slot 3. A position whose generation
		// number is out of range makes generation null and throws NullPointerException.
		return generation.storeAt(storeIndex & 0xFFFF);
	}

}
