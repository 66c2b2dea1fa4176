#!/usr/bin/env python3
"""Writes the small placeholder game cache in this folder, in the client's on-disk format:
main_file_cache.dat2 (520-byte sectors), main_file_cache.idx0..10 (6-byte entries) and
main_file_cache.idx255 (the reference tables). Run from anywhere: python3 data/cache/make_cache.py

It holds a few item, NPC and object definitions, varbits, one animation and one graphic (index 2),
one blank model (index 7) and a chat Huffman table (index 10, archive "huffman"), encoded with the
definition opcodes the server's decoders read. Index 2 uses gzip, index 7 bzip2, index 10 none.
"""
import bz2
import gzip
import heapq
import os
import struct
import zlib

OUT = os.path.dirname(os.path.abspath(__file__))


def string(text):
    return text.encode("cp1252") + b"\0"


def item(name, value, *options, stackable=False, noted=None):
    data = b"\x01" + struct.pack(">H", 0) + b"\x02" + string(name)
    if stackable:
        data += b"\x0b"
    data += b"\x0c" + struct.pack(">i", value)
    for slot, option in options:
        data += bytes([35 + slot]) + string(option)
    if noted is not None:
        data += b"\x61" + struct.pack(">H", noted)
    return data + b"\0"


def note(unnoted):
    """The noted form of an item: opcode 97 its unnoted id, opcode 98 the note template 799."""
    return b"\x61" + struct.pack(">H", unnoted) + b"\x62" + struct.pack(">H", 799) + b"\0"


def npc(name, size, level, *options, stand=808, walk=819):
    data = b"\x01\x01" + struct.pack(">H", 0) + b"\x02" + string(name) + bytes([12, size])
    data += b"\x0d" + struct.pack(">H", stand) + b"\x0e" + struct.pack(">H", walk)
    for slot, option in options:
        data += bytes([30 + slot]) + string(option)
    return data + b"\x5f" + struct.pack(">H", level) + b"\0"


def obj(name, size_x, size_y, *options, solid=True):
    data = b"\x01\x01" + struct.pack(">HB", 0, 10) + b"\x02" + string(name)
    data += bytes([14, size_x, 15, size_y]) + (b"" if solid else b"\x11")
    for slot, option in options:
        data += bytes([30 + slot]) + string(option)
    return data + b"\0"


def varbit(varp, low, high):
    return bytes([4]) + struct.pack(">HBB", varp, low, high) + b"\0"


ITEMS = {
    526: item("Bones", 1, (0, "Bury")),
    556: item("Air rune", 4, stackable=True),
    558: item("Mind rune", 3, stackable=True),
    560: item("Death rune", 180, stackable=True),
    592: item("Ashes", 2),
    995: item("Coins", 1, stackable=True),
    1215: item("Dragon dagger", 30000, (1, "Wield")),
    4151: item("Abyssal whip", 120001, (1, "Wield"), noted=4152),
    4152: note(4151),
    12791: item("Rune pouch", 1, (0, "Open")),
    13190: item("Bond", 1, (0, "Redeem")),
    20526: item("Bloody key", 1),
    20608: item("Bloodier key", 1),
}
NPCS = {
    1: npc("Test man", 1, 2, (0, "Talk-to"), (1, "Attack")),
    2: npc("Test devil", 1, 2, (1, "Attack")),
    3: npc("General", 1, 0, (0, "Talk-to"), (2, "Trade")),
    3120: npc("Tz-Kek", 1, 22, (1, "Attack")),
    16016: npc("Chaos Elemental", 3, 305, (1, "Attack")),
}
OBJECTS = {
    409: obj("Altar", 2, 1, (0, "Pray-at")),
    1276: obj("Tree", 1, 1, (0, "Chop down")),
    1530: obj("Door", 1, 1, (0, "Open")),
    6948: obj("Bank deposit box", 1, 1, (0, "Deposit")),
    10355: obj("Bank booth", 1, 1, (1, "Bank")),
}
# Varbit -> (varp, lowest bit, highest bit): the ones the server sets, packed into spare varps.
VARBITS = {
    618: varbit(2001, 0, 1),
    2450: varbit(2000, 3, 3),
    2451: varbit(2000, 4, 4),
    2668: varbit(2000, 5, 5),
    4070: varbit(2000, 1, 2),
    6605: varbit(2000, 6, 6),
    6606: varbit(2000, 7, 7),
    6607: varbit(2000, 8, 8),
    6608: varbit(2000, 9, 9),
    6609: varbit(2000, 10, 10),
    6718: varbit(2000, 11, 11),
    8119: varbit(2000, 0, 0),
}
# The rest each in a spare varp of its own, bits 0-15: Barrows brothers killed (457-462), the
# quick-prayer orb (4103), bank tab sizes (4171-4179), prayer unlocks (5451-5453) and the Falador
# diary (4449, 4462-4469, 6299-6302).
VARBITS.update({vb: varbit(2002 + i, 0, 15) for i, vb in enumerate(
    list(range(457, 463)) + [4103] + list(range(4171, 4180)) + [4449] + list(range(4462, 4470))
    + list(range(5451, 5454)) + list(range(6299, 6303)))})
# One standing animation of one 5-tick frame, and one graphic on the blank model.
ANIMATIONS = {808: b"\x01" + struct.pack(">HHHH", 1, 5, 0, 0) + b"\0"}
GRAPHICS = {0: b"\x01" + struct.pack(">H", 0) + b"\0"}


def huffman_lengths():
    """Code lengths of a Huffman code over rough English text frequencies, every byte coded."""
    weights = [1] * 256
    for rank, char in enumerate(" etaoinshrdlcumwfgypbvkjxqz"):
        weights[ord(char)] = 400 - rank * 14
    for char in "ETAOINSHRDLCUMWFGYPBVKJXQZ0123456789.,!?'-:":
        weights[ord(char)] = 8
    heap = [(weight, value, [value]) for value, weight in enumerate(weights)]
    heapq.heapify(heap)
    lengths = [0] * 256
    while len(heap) > 1:
        w1, k1, v1 = heapq.heappop(heap)
        w2, k2, v2 = heapq.heappop(heap)
        for value in v1 + v2:
            lengths[value] += 1
        heapq.heappush(heap, (w1 + w2, min(k1, k2), v1 + v2))
    return bytes(lengths)


# Old model format: an 18-byte footer; all zero is a model with no vertices and no faces.
BLANK_MODEL = bytes(18)

# index -> {archive: ([(file id, data)], name or None)}
INDEXES = {i: {} for i in range(11)}
INDEXES[2] = {
    6: (sorted(OBJECTS.items()), None),
    9: (sorted(NPCS.items()), None),
    10: (sorted(ITEMS.items()), None),
    12: (sorted(ANIMATIONS.items()), None),
    13: (sorted(GRAPHICS.items()), None),
    14: (sorted(VARBITS.items()), None),
}
INDEXES[7] = {0: ([(0, BLANK_MODEL)], None)}
INDEXES[10] = {0: ([(0, huffman_lengths())], "huffman")}
COMPRESSION = {2: 2, 7: 1, 10: 0}


def container(data, compression):
    if compression == 0:
        return struct.pack(">BI", 0, len(data)) + data
    packed = bz2.compress(data, 1)[4:] if compression == 1 else gzip.compress(data, mtime=0)
    return struct.pack(">BII", compression, len(packed), len(data)) + packed


def pack(files):
    """Several files go in one chunk, followed by each file's size as a delta and the count 1."""
    if len(files) == 1:
        return files[0][1]
    sizes, last = b"", 0
    for _, data in files:
        sizes += struct.pack(">i", len(data) - last)
        last = len(data)
    return b"".join(data for _, data in files) + sizes + b"\x01"


def delta(ids):
    return b"".join(struct.pack(">H", i - j) for i, j in zip(ids, [0] + ids[:-1]))


def reference_table(archives, containers):
    ids = sorted(archives)
    named = any(archives[a][1] for a in ids)
    table = struct.pack(">BiB", 6, 1, 1 if named else 0) + struct.pack(">H", len(ids)) + delta(ids)
    if named:
        table += b"".join(struct.pack(">i", java_hash(archives[a][1])) for a in ids)
    table += b"".join(struct.pack(">I", zlib.crc32(containers[a])) for a in ids)
    table += b"".join(struct.pack(">i", 1) for a in ids)
    table += b"".join(struct.pack(">H", len(archives[a][0])) for a in ids)
    for a in ids:
        table += delta([f for f, _ in archives[a][0]])
    return table


def java_hash(name):
    h = 0
    for char in name.lower():
        h = (31 * h + ord(char)) & 0xFFFFFFFF
    return h - (1 << 32) if h >= 1 << 31 else h


def main():
    dat = bytearray(520)  # Sector 0 is never used: an entry's sector 0 means no archive.
    entries = {}

    def store(index, archive, data):
        sector = len(dat) // 520
        entries.setdefault(index, {})[archive] = (len(data), sector)
        for chunk, offset in enumerate(range(0, len(data), 512)):
            part = data[offset:offset + 512]
            following = sector + 1 if offset + 512 < len(data) else 0
            dat.extend(struct.pack(">HH", archive, chunk) + following.to_bytes(3, "big") + bytes([index]))
            dat.extend(part.ljust(512, b"\0"))
            sector += 1

    for index, archives in INDEXES.items():
        containers = {a: container(pack(files), COMPRESSION[index]) for a, (files, _) in archives.items()}
        for archive, data in sorted(containers.items()):
            store(index, archive, data + struct.pack(">H", 1))  # Stored with its 2-byte version.
        table = reference_table(archives, containers)
        store(255, index, container(table, 2 if index == 2 else 0))

    with open(os.path.join(OUT, "main_file_cache.dat2"), "wb") as f:
        f.write(dat)
    for index in list(INDEXES) + [255]:
        archives = entries.get(index, {})
        count = max(archives) + 1 if archives else 0
        with open(os.path.join(OUT, "main_file_cache.idx%d" % index), "wb") as f:
            for archive in range(count):
                size, sector = archives.get(archive, (0, 0))
                f.write(size.to_bytes(3, "big") + sector.to_bytes(3, "big"))


if __name__ == "__main__":
    main()
